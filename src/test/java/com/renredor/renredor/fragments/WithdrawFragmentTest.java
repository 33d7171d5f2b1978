/*
 * Robolectric tests of MainActivity's withdraw tab. Each test creates its own backend user with a
 * balance, logs in with that user's token and waits until the navigation header shows the phone.
 * It then opens the tab and works its method options, amount buttons, account field and submit
 * button. Checks cover what the backend records, the form's own validation, the backend's refusal,
 * a network failure and when pull-to-refresh is enabled. A different phone per test keeps the
 * users apart in the backend, and the backend URL property is cleared after each test.
 */
package com.renredor.renredor.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import com.google.firebase.provider.FirebaseInitProvider;
import com.renredor.renredor.MainActivity;
import com.renredor.renredor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import purchase.ChipNavHandler;
import support.Net;

@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentTest {

    private MainActivity activity;

    @After
    public void restoreBackend() {
        // Clears the unreachable URL set when a test asks for the backend to be down.
        System.clearProperty("renredor.backend.url");
    }

    /** An account of its own logged in; once its balance is stored, the withdraw tab opens. */
    private WithdrawFragment openWithdrawTab(String phone, int balance, boolean backendDown) {
        BackendServer backend = Net.backend();
        // The user is added while holding the backend's monitor, as other changes to its
        // collections in these tests are.
        synchronized (backend) {
            BackendServer.User user = new BackendServer.User();
            user.phone = phone;
            user.name = "W";
            user.balance = balance;
            backend.users.put(phone, user);
        }
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        new ChipNavHandler(RuntimeEnvironment.getApplication(), 0).editor
                .putString("auth_token", backend.issueToken(phone)).apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The phone appearing in the header is the signal that the first profile load has
        // finished.
        Net.await(() -> activity.navHeaderEmail.getText().toString().equals(phone));
        // The backend is cut off only after that load, so login works and only the withdraw
        // request fails.
        if (backendDown) {
            System.setProperty("renredor.backend.url", "http://127.0.0.1:9");
        }
        activity.bottomNavBar.setItemSelected(R.id.nav_withdraw, true);
        shadowOf(Looper.getMainLooper()).idle();
        return (WithdrawFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static int background(View view) {
        // Returns the drawable resource the background was inflated from, so the highlight state
        // can be compared with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void withdrawSendsTheChosenMethodAndAmountAndTheShownBalanceFollows() {
        WithdrawFragment fragment = openWithdrawTab("8801555000091", 1500, false);
        assertEquals("1500 \u09f3", fragment.balanceView.getText().toString());

        fragment.nagadOption.performClick();
        fragment.amount500Button.performClick();
        assertEquals("500", fragment.amountInput.getText().toString());
        fragment.accountInput.setText("01712000091");
        fragment.withdrawButton.performClick();
        // A successful submit clears the amount field, which is what this wait looks for.
        Net.await(() -> fragment.amountInput.getText().length() == 0);

        assertEquals("Withdraw request of 500 BDT submitted.", ShadowToast.getTextOfLatestToast());
        BackendServer.User user = Net.backend().user("8801555000091");
        // The backend's balance is now 1500 - 500 = 1000, and the last history entry records type,
        // amount, method and account.
        assertEquals(1000, user.balance);
        BackendServer.Entry entry = user.history.get(user.history.size() - 1);
        assertEquals("Withdraw", entry.type);
        assertEquals(500, entry.amount);
        assertEquals("Nagad", entry.details.get("Method"));
        assertEquals("01712000091", entry.details.get("Account"));

        // A second withdrawal: the tab shows and stores the balance that the backend now holds.
        fragment.rocketOption.performClick();
        fragment.amount200Button.performClick();
        fragment.accountInput.setText("01812000091");
        fragment.withdrawButton.performClick();
        Net.await(() -> fragment.amountInput.getText().length() == 0);
        // 1000 - 200 = 800, checked on the backend, in the balance view and under user_amount.
        assertEquals(800, Net.backend().user("8801555000091").balance);
        assertEquals("800 \u09f3", fragment.balanceView.getText().toString());
        assertEquals(800, fragment.prefs.preferences.getInt("user_amount", 0));
    }

    @Test
    public void oneMethodAndOneAmountAreHighlightedAtATime() {
        WithdrawFragment fragment = openWithdrawTab("8801555000092", 900, false);
        // A second method and a second amount must reset the first one's background; the last pick
        // wins and is toasted.
        fragment.bkashOption.performClick();
        fragment.upayOption.performClick();
        assertEquals("Upay", fragment.selectedMethod);
        assertEquals(R.drawable.bg_option_normal, background(fragment.bkashOption));
        assertEquals(R.drawable.bg_option_selected, background(fragment.upayOption));
        assertEquals("Selected: Upay", ShadowToast.getTextOfLatestToast());

        fragment.amount100Button.performClick();
        fragment.amount20000Button.performClick();
        assertEquals("20000", fragment.amountInput.getText().toString());
        assertEquals(R.drawable.bg_option_normal, background(fragment.amount100Button));
        assertEquals(R.drawable.bg_option_selected, background(fragment.amount20000Button));
        assertEquals("Selected: 20000", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshWorksOnlyAtTheTopOfTheForm() {
        WithdrawFragment fragment = openWithdrawTab("8801555000093", 100, false);
        // The fragment's root view is the scroll container. Scrolled 40 px down, it turns off the
        // activity's SwipeRefreshLayout, and back at 0 it turns it on again.
        View scroll = fragment.getView();
        scroll.scrollTo(0, 40);
        assertFalse(activity.swipeRefreshLayout.isEnabled());
        scroll.scrollTo(0, 0);
        assertTrue(activity.swipeRefreshLayout.isEnabled());
    }

    @Test
    public void submitChecksMethodAccountAndBalanceAndShowsTheBackendsRefusal() {
        WithdrawFragment fragment = openWithdrawTab("8801555000094", 700, false);
        // The checks run in order: a method is needed first, then a non-empty account, then an
        // amount within the balance (1000 is over 700).
        fragment.amount500Button.performClick();
        fragment.accountInput.setText("01712000094");
        fragment.withdrawButton.performClick();
        assertEquals("Select a withdraw method", ShadowToast.getTextOfLatestToast());

        fragment.rocketOption.performClick();
        fragment.accountInput.setText("");
        fragment.withdrawButton.performClick();
        assertEquals("Enter your account number", fragment.accountInput.getError().toString());

        fragment.accountInput.setText("0171");
        fragment.amount1000Button.performClick();
        fragment.withdrawButton.performClick();
        assertEquals("Amount is more than your balance", fragment.amountInput.getError().toString());

        // Within the balance it is sent; the backend's refusal is shown and the form kept.
        fragment.amount200Button.performClick();
        // 200 is within the 700 balance, so the request is sent. The backend refuses the
        // four-digit account, the fields keep their values, and the balance and history stay
        // unchanged.
        fragment.withdrawButton.performClick();
        Net.await(() -> "Enter a valid 11 digit account number.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0171", fragment.accountInput.getText().toString());
        assertEquals("200", fragment.amountInput.getText().toString());
        assertFalse(fragment.helper.isShowing());
        assertEquals(700, Net.backend().user("8801555000094").balance);
        assertTrue(Net.backend().user("8801555000094").history.isEmpty());
    }

    @Test
    public void aNetworkFailureIsToastedAndTheFormKept() {
        // Built with the backend cut off, so the submit cannot connect; the loading helper is then
        // closed and the amount kept.
        WithdrawFragment fragment = openWithdrawTab("8801555000095", 700, true);
        fragment.bkashOption.performClick();
        fragment.accountInput.setText("01712000095");
        fragment.amount200Button.performClick();
        fragment.withdrawButton.performClick();
        Net.await(() -> "Network error. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fragment.helper.isShowing());
        assertEquals("200", fragment.amountInput.getText().toString());
        assertEquals(700, Net.backend().user("8801555000095").balance);
    }
}
