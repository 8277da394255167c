/*
 * Computes an approximate payable tax on a phone price entered in PKR and keeps a history of
 * results. onCreate sets up the toolbar and banner ad, then wires the calculate button. Each click
 * parses the price, sums fixed charges, percentage duties and banded amounts, shows the total and
 * breakdown in a full-screen dialog, and appends an entry to a list shown through
 * SearchItemAdapter. The history is a local captured by the click listener, so it is not saved and
 * starts empty whenever the activity is recreated. Back presses go through a two-press exit check.
 */
package tech.talsatec.taxapp;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaxCalculator extends AppCompatActivity {

    private static final String TAG = "TaxCal";

    TextInputEditText mobilePrice;
    /**
     * Holds the most recent total; it stays null until the first successful calculation.
     */
    Double grandTotal;
    LinearLayout linearLayout;
    AdView adView;
    String searchTimeStamp;


    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always count as a first press.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_calculator);

        //for admob
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");

        initToolbar();
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Shared by every click, so each calculation adds to the same history rather than
        // replacing it.
        final List<taxList> data  =  new ArrayList<>();
        //for history item adapter
        mobilePrice = findViewById(R.id.mobilePrice);
        linearLayout = findViewById(R.id.btnCalculater);
        final RecyclerView recyclerView = findViewById(R.id.historyItems);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input, or text that doesn't parse as a double, shows a toast and computes
                // nothing.
                if (mobilePrice.getText().length()==0){
                    Toast.makeText(TaxCalculator.this, "Please Enter The Price In PKR",Toast.LENGTH_SHORT).show();
                }else{

                    Double mobilePrices;
                    try {
                        mobilePrices = Double.parseDouble(mobilePrice.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(TaxCalculator.this, "Please Enter The Price In PKR",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Percentage charges scale with the price: at 50000 PKR these give 4500, 450
                    // and 1500.
                    Double itDuty = mobilePrices * 0.09;
                    Double provTax = mobilePrices * 0.009;
                    Double addiSalesTax = mobilePrices * 0.03;
                    Double fixSaTax = 1500.0;
                    Double cusTax = 250.0;
                    Double tax = 0.0;
                    Double regDuty = 0.0;
                    // Levy bands have exclusive lower and inclusive upper bounds, so exactly 40000
                    // gets 1000 and anything at or below 10000 keeps 0.
                    if (mobilePrices > 10000.0 && mobilePrices <= 40000.0){
                        tax = 1000.0;
                    }
                    if (mobilePrices > 40000.0 && mobilePrices <= 80000.0){
                        tax = 3000.0;
                    }
                    if (mobilePrices > 80000.0){
                        tax  = 5000.0;
                    }

                    // Scales the price by a fixed factor into usPrice, which picks the regulatory
                    // duty band; at 50000 PKR usPrice is about 354.1, so the 20% band applies.
                    Double usPrice = mobilePrices * 0.00708244;
                    Toast.makeText(TaxCalculator.this, usPrice.toString(),Toast.LENGTH_SHORT).show();
                    // A usPrice of 1.0 or less matches no branch and leaves regDuty at 0.
                    if (usPrice > 1.0 && usPrice <= 60.0) {
                        regDuty = 250.0;
                    } else if (usPrice > 60.0 && usPrice <= 130.0) {
                         regDuty = mobilePrices * 0.1;
                    } else if(usPrice > 130.0) {
                         regDuty = mobilePrices * 0.2;
                    }

                    // Worked example at 50000 PKR: 1500 + 250 + 4500 + 450 + 1500 + 3000 + 10000 =
                    // 21200, then the deduction below brings it to 19200.
                    grandTotal = fixSaTax + cusTax + itDuty + provTax + addiSalesTax + tax + regDuty;
                    // Prices above 25000 get 2000 off, which can make the total for a price just
                    // over that line lower than for one just under it.
                    if (mobilePrices > 25000.0){
                        grandTotal = grandTotal - 2000.0;
                    }

                    final Dialog dialog = new Dialog(TaxCalculator.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater li = LayoutInflater.from(TaxCalculator.this);
                    View v = li.inflate(R.layout.dialog_term_of_service, null, false);
                    TextView tvTitle  = v.findViewById(R.id.detailTax);
                    TextView details = v.findViewById(R.id.completeDetails);
                    // String.valueOf prints the raw double, so totals can show long fractional
                    // parts.
                    tvTitle.setText("Total Payable Amount = " + String.valueOf(grandTotal).trim() +" PKR (Approx.)");
                    details.setText("Fix Sales Tax = PKR 1500.\nFix Custom Tax = PKR 250.\nAdditional Sales Tax = 3% Of Your Mobile's Worth.\n" +
                            "IT Duty Tax = 9% Of Your Mobile's Worth.\nProvincial Tax = 0.9% of Your Mobile's Worth." +
                            "\n\nMobile Levy Calculation:\nIf Worth Of The Phone is PKR 10,000 to 40,000 Than Mobile Levy = PKR 1000." +
                            "\nIf PKR 40,000 to 80,000 Than Mobile Levy =  PKR 3000.\nIf Greater Than PKR 80,000 Than Mobile Levy = PKR 5000."+
                            "\n\nRegulatory Duty Calculation:\nIf Worth Of The Phone is $1 to $60 Than Fix PKR 250 Will be the Regulatory Tax." +
                            "\nIf $61 to $130 Than Regulatory Duty = 10% of Your Mobile's Worth." +
                            "\nIf Greater Than $130 Than Regulatory Duty =  20% of Your Mobile's Worth.");

                    dialog.setContentView(v);
                    dialog.setCancelable(true);
                    // Width and height are set on a separate params object and applied after
                    // show() so the dialog fills the screen.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                    //Adding the calculated entry to the history list "data"
                    String timeStamp = new SimpleDateFormat("HH:mm:ss | dd-MM-yyyy").format(new Date());
                    // The history entry keeps the price text as typed, not the parsed value,
                    // alongside the total and the formatted time.
                    data.add(new taxList(mobilePrice.getText().toString(),String.valueOf(grandTotal),timeStamp));

                    recyclerView.setHasFixedSize(true);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TaxCalculator.this);
                    // linear layout manager
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // A new adapter over the same list is attached on each click, which redraws
                    // every entry so far.
                    SearchItemAdapter searchItemAdapter = new SearchItemAdapter(data);
                    recyclerView.setAdapter(searchItemAdapter);

                    //Close button
                    ImageButton bt_close = dialog.findViewById(R.id.bt_close);
                    bt_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.getWindow().setAttributes(lp);
                }
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar depends on setSupportActionBar above having run first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(null);
        Tools.setSystemBarColor(this, R.color.green_400);
    }

    @Override
    public void onBackPressed() {
        doExitApp();
    }

    public void doExitApp(){
        // A second press within 2000 ms of the toast finishes the activity; a slower one shows the
        // toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(TaxCalculator.this, "Press Again To Exit App", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }


}
