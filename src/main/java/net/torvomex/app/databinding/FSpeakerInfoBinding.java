/*
 * Binds the speaker details layout: a ScrollView root with a button, a portrait image and two text
 * views, all exposed as non-null fields. Either inflate overload ends in bind, which looks up the
 * four children in order and throws a NullPointerException naming the first one that is missing.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class FSpeakerInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAllLecturesBy;

  @NonNull
  public final ImageView imgPortrait;

  @NonNull
  public final TextView titleSpeaker;

  @NonNull
  public final TextView txtDescription;

  private FSpeakerInfoBinding(@NonNull ScrollView rootView, @NonNull Button btnAllLecturesBy,
      @NonNull ImageView imgPortrait, @NonNull TextView titleSpeaker,
      @NonNull TextView txtDescription) {
    this.rootView = rootView;
    this.btnAllLecturesBy = btnAllLecturesBy;
    this.imgPortrait = imgPortrait;
    this.titleSpeaker = titleSpeaker;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FSpeakerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FSpeakerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching, if requested, is done separately so
    // that bind always receives the inflated ScrollView.
    View root = inflater.inflate(R.layout.f_speaker_info, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FSpeakerInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Order matters for the report: if imgPortrait and txtDescription are both absent, the break
    // happens at imgPortrait and only that id appears in the message.
    missingId: {
      id = R.id.btnAllLecturesBy;
      Button btnAllLecturesBy = ViewBindings.findChildViewById(rootView, id);
      if (btnAllLecturesBy == null) {
        break missingId;
      }

      id = R.id.imgPortrait;
      ImageView imgPortrait = ViewBindings.findChildViewById(rootView, id);
      if (imgPortrait == null) {
        break missingId;
      }

      id = R.id.titleSpeaker;
      TextView titleSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (titleSpeaker == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // Constructed only after all four lookups succeed; the cast fails with ClassCastException if
      // the root is not a ScrollView.
      return new FSpeakerInfoBinding((ScrollView) rootView, btnAllLecturesBy, imgPortrait,
          titleSpeaker, txtDescription);
    }
    // id still holds whichever lookup failed last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
