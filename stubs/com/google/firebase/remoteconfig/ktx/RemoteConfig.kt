// Stand-in for the Firebase Remote Config KTX extensions (com.google.firebase.remoteconfig.ktx),
// not served here. Behaviour: Firebase.remoteConfig is the stand-in FirebaseRemoteConfig instance;
// remoteConfigSettings { } builds the settings object.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
