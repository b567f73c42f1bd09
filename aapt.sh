#!/bin/bash
# Build step run by the pom (generate-sources): unpacks each AAR's classes (and libs/*.jar) into
# target/classes, compiles the AARs' and the app's resources with Debian's aapt2, and links them into
# R (for the app, every AAR package and the app's own library packages) and the resources apk that
# Robolectric reads (binary mode) through com/android/tools/test_config.properties.
set -e
T=$1; cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-x $T/flat $T/generated-sources/r $T/test-classes/com/android/tools
R=""; PK="net.torvomex.io_network:com.torvomex.core_ein_des_ein"
for f in $T/aars/*.aar; do
  n=$(basename $f .aar); d=$T/aar-x/$n
  if [ ! -d $d ]; then mkdir -p $d; (cd $d && unzip -qo $f); fi
  # androidx.core >= 1.7 styles android:lStar (API 31), unknown to the API-29 framework: its own lStar stays
  [ -f $d/res/values/values.xml ] && sed -i '/name="android:lStar"/d' $d/res/values/values.xml
  # META-INF is left out, but for the *.kotlin_module files that Kotlin needs to see top-level functions
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo $d/classes.jar -x 'META-INF/*' && (unzip -qo $d/classes.jar 'META-INF/*.kotlin_module' 2>/dev/null || true))
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo $j -x 'META-INF/*'); done
  PK="$PK:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    [ -f $T/flat/$n.zip ] || aapt2 compile --dir $d/res -o $T/flat/$n.zip
    R="$R -R $T/flat/$n.zip"
  fi
done
rm -f $T/flat/app.zip
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link --auto-add-overlay -I $FW --manifest src/main/AndroidManifest.xml $R -R $T/flat/app.zip \
  --java $T/generated-sources/r --extra-packages $PK -o $T/resources.ap_
# core's code reads the android:lStar index: it is pointed at core's own lStar attribute
grep -rl 'ColorStateListItem_lStar=' $T/generated-sources/r | xargs -r sed -i \
  's/\(public static final int ColorStateListItem_lStar=\([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar=\2;/'
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=net.torvomex.app
EOT
