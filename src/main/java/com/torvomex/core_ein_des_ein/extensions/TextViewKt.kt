/*
 * Clears a TextView or reads its text as a plain String.
 */
package com.torvomex.core_ein_des_ein.extensions

import android.widget.TextView

fun TextView.clearText() = this.setText("")

fun TextView.text() = text.toString()
