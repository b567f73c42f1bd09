/*
 * Exercises the subscriptions list and the screens reached from it, using start, user, open, tap,
 * awaitScreen, main and controller from MemberScreens. Each test sets the member's subscription
 * records directly on the server's user. It then opens the list from the main activity's
 * navigation and waits for the expected row count before reading rows. Row menus are bottom-sheet
 * fragments found on the activity's fragment manager, and the screens they lead to are awaited by
 * name.
 */
package net.torvomex.app.ui.subscriptions

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import net.torvomex.app.R
import net.torvomex.app.ui.account.view
import net.torvomex.app.ui.account.MemberScreens
import net.torvomex.app.ui.bottom_sheet_menu.BottomSheetMenuFragment
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport.server
import net.torvomex.app.ui.subscriptions.message.PurchaseMessageFragment
import net.torvomex.server.Billing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The member's subscriptions, cancelling one and the no-ads subscription. In the standalone
 * flavor a support subscription is listed only while active, and its menu has no change item, so
 * the donate screen is not reached.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsScreensTest : MemberScreens() {

    /**
     * Only the status varies between calls; the price and currency reappear in the row text, so
     * 1.99 with EUR shows as 1.99 EUR.
     */
    private fun noAds(status: String) = Billing("no_ads_monthly", "token-1", status, "1.99", "EUR")

    private fun monthlySupport(status: String) = Billing("monthly_support_3", "token-2", status, "3.00", "EUR")

    /**
     * childCount counts the rows currently attached to the RecyclerView, so every expected row
     * must fit on screen for the wait to end.
     */
    private fun openSubscriptions(rows: Int): RecyclerView {
        val list = open(MainActivity.NAV_ITEM_SUBSCRIPTIONS, "SubscriptionsFragment").requireView()
            .view<RecyclerView>(R.id.rv_subscriptions)
        awaitUntil("$rows subscriptions") { list.childCount == rows }
        return list
    }

    /**
     * The position counts attached children, which matches the adapter position only while the
     * list is not scrolled.
     */
    private fun RecyclerView.row(position: Int) = getChildAt(position)

    private fun View.text(id: Int) = view<TextView>(id).text.toString()

    private fun View.shown(id: Int) = view<View>(id).visibility == View.VISIBLE

    /** Opens the row's menu and returns its titles with the menu's rows. */
    private fun menuOf(row: View): List<Pair<String, View>> {
        // Tapping the kebab adds a BottomSheetMenuFragment; the last one is taken, so an older
        // sheet does not shadow the new one.
        tap(row.view(R.id.iv_kebab))
        var menu: RecyclerView? = null
        awaitUntil("the menu") {
            menu = main.supportFragmentManager.fragments.filterIsInstance<BottomSheetMenuFragment>().lastOrNull()
                ?.view?.view(R.id.rv_menu)
            (menu?.childCount ?: 0) > 0
        }
        // Pairs each row's title with the row itself, so a test can check the labels and tap one
        // of them.
        return (0 until menu!!.childCount).map { menu!!.getChildAt(it).text(R.id.mtv_title) to menu!!.getChildAt(it) }
    }

    @Test
    fun theSubscriptionsAreListedAndACancelledOneIsOfferedAgain() {
        start()
        // The server's user record is changed in place before the list opens, so both
        // subscriptions show as running.
        user()!!.noAds = noAds("running")
        user()!!.monthlySupport = monthlySupport("running")
        var list = openSubscriptions(2)
        assertEquals(main.getString(R.string.subscription_card_no_ads_title), list.row(0).text(R.id.mtv_name))
        assertEquals("1.99 EUR", list.row(0).text(R.id.mtv_price))
        assertEquals(main.getString(R.string.subscription_card_financial_support_title), list.row(1).text(R.id.mtv_name))

        val support = menuOf(list.row(1))
        assertEquals("the change item is for the prod flavor only", listOf(main.getString(R.string.remove)), support.map { it.first })
        // The sheet is cancelled so that no more than one BottomSheetMenuFragment is open for the
        // next menuOf; single() fails if none or several are present.
        main.supportFragmentManager.fragments.filterIsInstance<BottomSheetMenuFragment>().single().dialog!!.cancel()

        val menu = menuOf(list.row(0))
        // The no-ads menu must hold exactly one item, and single() enforces that before it is
        // tapped.
        tap(menu.single().second)
        awaitScreen("CancelSubscriptionFragment").tap(R.id.mb_cancel)
        // The list is read again from the screen that comes back, instead of reusing the earlier
        // reference.
        list = awaitScreen("SubscriptionsFragment").requireView().view(R.id.rv_subscriptions)
        assertEquals("cancelled", user()!!.noAds!!.status)
        // The cancelled no-ads row stays first but shows mb_subscribe and mtv_suspend, while the
        // running support row keeps its kebab.
        awaitUntil("the cancelled subscription offered again") { list.row(0).shown(R.id.mb_subscribe) && list.row(0).shown(R.id.mtv_suspend) }
        assertTrue(list.row(1).shown(R.id.iv_kebab))
    }

    @Test
    fun noAdsShowsTheStandalonePriceOpensItsPageAndThanksWhenActive() {
        start()
        // Runs twice, once for a member with no no-ads record and once for a cancelled record;
        // both must reach the same page.
        fun subscribeOnNoAds() {
            tap(openSubscriptions(1).row(0).view(R.id.mb_subscribe))
            val screen = awaitScreen("NoAdsSubscriptionFragment")
            // Awaited because the screen fills the amount after loading; the expected 4.99 EUR
            // differs from the 1.99 in the Billing record.
            awaitUntil("the price") { screen.text(R.id.mtv_amount) == "4.99 EUR" }
            screen.tap(R.id.mb_action)
            var page: Intent? = null
            // nextStartedActivity removes the intent it returns from Robolectric's queue, so the
            // first non-null value is kept in page.
            awaitUntil("the subscription page") { shadowOf(main).nextStartedActivity?.also { page = it } != null }
            assertEquals(Intent.ACTION_VIEW, page!!.action)
            // The page is the server's base URL followed by subscription?member= and the member's
            // id.
            assertEquals("${server.baseUrl}subscription?member=${user()!!.id}", page!!.dataString)
        }
        subscribeOnNoAds() // a new member, with no subscription
        // Back leaves the no-ads screen before the record is changed and the flow is repeated.
        main.onBackPressedDispatcher.onBackPressed()
        user()!!.noAds = noAds("cancelled")
        subscribeOnNoAds()

        user()!!.noAds!!.status = "running"
        // With the status now running, a pause and resume cycle is used to make the activity check
        // again; the thank-you fragment is expected in fragment_container.
        controller.pause().resume()
        var thanks: Fragment? = null
        awaitUntil("the thank-you message") {
            thanks = main.supportFragmentManager.findFragmentById(R.id.fragment_container)
            // The fragment's view must exist too, since the text check reads a view from it.
            thanks is PurchaseMessageFragment && thanks?.view != null
        }
        assertEquals(main.getString(R.string.success_no_ads_subscribe_description), thanks!!.text(R.id.mtv_description))
        // mb_first is expected to lead back to the subscriptions list.
        thanks!!.tap(R.id.mb_first)
        awaitScreen("SubscriptionsFragment")
    }
}
