// Stand-in for com.google.firebase.ktx.Firebase (Firebase KTX, not served here).
// Behaviour: the receiver object of the KTX extensions (Firebase.remoteConfig); holds nothing.
package com.google.firebase.ktx

object Firebase
