/*
 * Withdraw form fragment: the user picks one of four payment methods and an amount from buttons or
 * by typing, enters an account number and taps the withdraw button. onCreateView builds
 * withdrawKey from the native withdraw() string, binds the views and shows the stored balance. It
 * gives each method option an OptionSelectListener and each of the eight amount buttons an
 * ActionClickListener, all holding this fragment. selectedOption, selectedButton and
 * selectedMethod start null and nothing in this class sets them. The withdraw click goes to
 * HideOnClickListener kind 6.
 */
package com.renredor.renredor.fragments;

import clicks.HideOnClickListener;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.UrlHelper;
import com.renredor.renredor.R;

import app.listing.ActionClickListener;

import purchase.ChipNavHandler;
import purchase.NavigationHelper;
import purchase.OptionSelectListener;

import app.handlers.ScrollRefreshListener;

public class WithdrawFragment extends Fragment {

    public String withdrawKey;
    /**
     * Only selectedOption is set to null here; the four option views are found in onCreateView.
     */
    public ConstraintLayout bkashOption, nagadOption, rocketOption, upayOption, selectedOption = null;
    public EditText accountInput, amountInput;
    public Button withdrawButton;
    public TextView balanceView;
    /**
     * Only selectedButton is set to null here; the eight amount buttons are found in onCreateView
     * before bindAmountButton is called on them.
     */
    public AppCompatButton selectedButton = null, amount20000Button, amount10000Button, amount5000Button, amount2000Button, amount1000Button, amount500Button, amount200Button, amount100Button;

    public String selectedMethod = null;
    public NavigationHelper helper;
    public ChipNavHandler prefs;

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Each button gets its own ActionClickListener that holds both this fragment and that button,
     * so one listener kind serves all eight amounts.
     */
    public final void bindAmountButton(AppCompatButton button) {
        button.setOnClickListener(new ActionClickListener(3, this, button));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558466, container, false);

        // Rebuild the value from the three parts returned by the native method
        String[] parts = withdraw().split(":");
        // A native string that does not split into exactly three parts leaves withdrawKey null.
        if (parts.length == 3) {
            withdrawKey = UrlHelper.build(parts[0], parts[1]) + parts[2];
        }

        bkashOption = view.findViewById(2131361993);
        nagadOption = view.findViewById(2131362304);
        rocketOption = view.findViewById(2131362430);
        amountInput = view.findViewById(2131361965);
        upayOption = view.findViewById(2131362586);
        amount100Button = view.findViewById(2131361957);
        amount200Button = view.findViewById(2131361961);
        amount500Button = view.findViewById(2131361960);
        amount1000Button = view.findViewById(2131361955);
        amount2000Button = view.findViewById(2131361954);
        amount5000Button = view.findViewById(2131361958);
        amount10000Button = view.findViewById(2131361956);
        amount20000Button = view.findViewById(2131361959);
        accountInput = view.findViewById(2131362345);
        withdrawButton = view.findViewById(2131362500);
        balanceView = view.findViewById(2131361966);

        helper = new NavigationHelper(requireContext());
        prefs = new ChipNavHandler(requireContext(), 0);

        // Show the stored balance
        balanceView.setText(((SharedPreferences) prefs.preferences).getInt("user_amount", 0) + " ৳");

        // Each option listener receives its own view and a method label, and all four share the
        // last argument 1.
        bkashOption.setOnClickListener(new OptionSelectListener(this, bkashOption, "Bkash", 1));
        nagadOption.setOnClickListener(new OptionSelectListener(this, nagadOption, "Nagad", 1));
        rocketOption.setOnClickListener(new OptionSelectListener(this, rocketOption, "Rocket", 1));
        upayOption.setOnClickListener(new OptionSelectListener(this, upayOption, "Upay", 1));

        // The buttons are bound in ascending amount order, from 100 to 20000.
        bindAmountButton(amount100Button);
        bindAmountButton(amount200Button);
        bindAmountButton(amount500Button);
        bindAmountButton(amount1000Button);
        bindAmountButton(amount2000Button);
        bindAmountButton(amount5000Button);
        bindAmountButton(amount10000Button);
        bindAmountButton(amount20000Button);

        // The refresh layout is looked up in the host activity, not in this fragment's view, and
        // may be absent. The null checks attach the scroll listener only when both views exist.
        SwipeRefreshLayout refreshLayout = requireActivity().findViewById(R.id.swipeRefresh);
        ScrollView scrollView = view.findViewById(2131362445);
        if (refreshLayout != null && scrollView != null) {
            scrollView.setOnScrollChangeListener(new ScrollRefreshListener(refreshLayout));
        }

        withdrawButton.setOnClickListener(new HideOnClickListener(6, this));
        return view;
    }

    /**
     * Returns the colon-separated string that onCreateView recombines into withdrawKey.
     */
    private native String withdraw();
}
