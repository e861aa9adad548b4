/*
 * Empty ViewModel with no state or behavior of its own.
 */
package com.elvator.chat.sdk.common.vm

import androidx.lifecycle.ViewModel

class PublicViewModel : ViewModel() {
}
