/*
 * Pairs a request key string with a Bundle as one value.
 */
package com.quarivo.core.extensions.dto

import android.os.Bundle

internal data class FragmentResult(
    val requestKey: String,
    val bundle: Bundle,
)
