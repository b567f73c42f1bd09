/*
 * Holds no state or logic, and PurchaseMessageFragment takes it as its view model type.
 */
package net.torvomex.app.ui.subscriptions.message

import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel

class PurchaseMessageViewModel : BaseViewModel() {

}
