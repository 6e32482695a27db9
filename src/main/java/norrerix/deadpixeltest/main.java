/*
 * Runs a full-screen dead pixel test driven by the counter numarator, which both side buttons
 * share. Each right tap fills the layout with the next solid colour and steps the counter up to a
 * cap of 10, where a finished message and a store-link button appear. Each left tap steps it back
 * down to 1 and restores the colour shown before. Once the counter sits at 10, further right taps
 * show an interstitial ad loaded through loadInterstitial, whose callbacks keep mInterstitialAd
 * and mAdLoading in step.
 */
package norrerix.deadpixeltest;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Collections;
import java.util.List;

public class main extends AppCompatActivity {
    /**
     * Ranges from 1 to 10 and names the colour the next right tap will paint: 1 is the start
     * screen, 2 to 9 are colour screens, and 10 is the finished screen.
     */
    public int numarator=1;
    Button buttonLeft,buttonRight;
    ImageButton imageButtonLike;
    ConstraintLayout constraintLayout;
    TextView textViewStart;
    ImageView imageViewLogo;
    /**
     * Holds one loaded ad; it is null before loading succeeds, after a failure, and after the ad
     * has been shown once.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * True from the start of a load until either callback runs, so that right taps made during
     * loading don't start a second load.
     */
    private boolean mAdLoading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        List<String> testDeviceIds = Collections.singletonList("C94C6213327D0D9A4439BB61523E4CA8");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // Set before loadInterstitial below, so the first ad request already uses this
        // configuration.
        MobileAds.setRequestConfiguration(configuration);

        loadInterstitial();


        buttonRight = findViewById(R.id.buttonRight);
        buttonLeft = findViewById(R.id.buttonLeft);
        constraintLayout = findViewById(R.id.constraintLayout);
        textViewStart = findViewById(R.id.textViewStart);
        imageViewLogo = findViewById(R.id.imageViewLogo);
        imageButtonLike = findViewById(R.id.imageButtonLike);
        // Stays hidden until the finished screen, the only place a right tap makes it visible.
        imageButtonLike.setVisibility(View.INVISIBLE);

        // The start colour; a right tap at 9 and a left tap at 2 both bring it back.
        constraintLayout.setBackgroundColor(Color.parseColor("#222222"));

        buttonRight.setOnClickListener(v -> {

            // At 9 or 10 the else branch runs, but the next block also matches and overrides the
            // black text with white.
            if (numarator>=1 && numarator<=8){
                textViewStart.setVisibility(View.INVISIBLE);
                imageViewLogo.setVisibility(View.INVISIBLE);
                imageButtonLike.setVisibility(View.INVISIBLE);
            }else{
                textViewStart.setVisibility(View.VISIBLE);
                textViewStart.setTextColor(Color.parseColor("#000000"));
            }

            // For example, a right tap at 9 shows the finished screen, paints #222222 below and
            // moves the counter to 10.
            if (numarator>8){
                textViewStart.setText("Dead Pixel Test Finished. \nTouch the Left Side for Back..");
                textViewStart.setTextColor(Color.parseColor("#ffffff"));
                imageButtonLike.setVisibility(View.VISIBLE);
                imageViewLogo.setVisibility(View.VISIBLE);

            }

            // Only reached at 10, which the counter never leaves by right taps. Every further
            // right tap shows a loaded ad once and, unless a load is under way, starts another.
            if (numarator>9){
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(main.this);
                    mInterstitialAd = null;
                }
                if (!mAdLoading) {
                    loadInterstitial();
                }

            }

            // Counter values 1 to 8 map to white, black, blue, red, green, magenta, cyan and
            // yellow; at 10 no colour branch matches, so the background stays unchanged.
            if (numarator==1){
                constraintLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            if (numarator==2){
                constraintLayout.setBackgroundColor(Color.parseColor("#000000"));
            }
            if (numarator==3){
                constraintLayout.setBackgroundColor(Color.parseColor("#0000ff"));
            }
            if (numarator==4){
                constraintLayout.setBackgroundColor(Color.parseColor("#ff0000"));
            }
            if (numarator==5){
                constraintLayout.setBackgroundColor(Color.parseColor("#00ff00"));
            }
            if (numarator==6){
                constraintLayout.setBackgroundColor(Color.parseColor("#ff00ff"));
            }
            if (numarator==7){
                constraintLayout.setBackgroundColor(Color.parseColor("#00ffff"));
            }
            if (numarator==8){
                constraintLayout.setBackgroundColor(Color.parseColor("#ffff00"));
            }
            if (numarator==9){
                constraintLayout.setBackgroundColor(Color.parseColor("#222222"));
            }


            // Caps the counter at 10, so later right taps only repeat the finished screen and the
            // ad step.
            if (numarator<=9){numarator++;}

        });



        buttonLeft.setOnClickListener(v -> {

            // Only at 1 or 2 does a left tap bring back the start text and logo.
            if (numarator>=3&&numarator<=10){
                textViewStart.setVisibility(View.INVISIBLE);
                imageViewLogo.setVisibility(View.INVISIBLE);
                imageButtonLike.setVisibility(View.INVISIBLE);
            }else{
                textViewStart.setVisibility(View.VISIBLE);
                textViewStart.setTextColor(Color.parseColor("#ffffff"));
                imageViewLogo.setVisibility(View.VISIBLE);
            }

            if (numarator<3){
                textViewStart.setText("Touch the Left or Right Side of Screen..");
            }

            // Each colour is the one a right tap at a counter two lower paints. For example, after
            // right taps at 1, 2 and 3 (white, black, blue) the counter is 4, and a left tap
            // paints black and moves it to 3.
            if (numarator==2){
                constraintLayout.setBackgroundColor(Color.parseColor("#222222"));
            }
            if (numarator==3){
                constraintLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            if (numarator==4){
                constraintLayout.setBackgroundColor(Color.parseColor("#000000"));
            }
            if (numarator==5){
                constraintLayout.setBackgroundColor(Color.parseColor("#0000ff"));
            }
            if (numarator==6){
                constraintLayout.setBackgroundColor(Color.parseColor("#ff0000"));
            }
            if (numarator==7){
                constraintLayout.setBackgroundColor(Color.parseColor("#00ff00"));
            }
            if (numarator==8){
                constraintLayout.setBackgroundColor(Color.parseColor("#ff00ff"));
            }
            if (numarator==9){
                constraintLayout.setBackgroundColor(Color.parseColor("#00ffff"));
            }
            // Leaving the finished screen restores yellow, the last colour before it.
            if (numarator==10){
                constraintLayout.setBackgroundColor(Color.parseColor("#ffff00"));
            }

            // The floor is 1, so left taps on the start screen only redisplay the prompt.
            if (numarator>=2){numarator--;}

        });


        imageButtonLike.setOnClickListener(v -> {
            // Opens the store page through ACTION_VIEW, leaving the choice of handling app to the
            // system.
            Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( "https://play.google.com/store/apps/details?id=norrerix.deadpixeltest" ) );
            startActivity( browse );
        });
    }

    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Set before the load begins, so the check in the right-tap listener sees it at once.
        mAdLoading = true;

        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Clearing the flag here and in the failure callback lets the next right
                        // tap at 10 start a new load.
                        mAdLoading = false;
                        Log.i("TAG", "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        // After a failure nothing is shown, and the next right tap at 10 tries
                        // loading again.
                        mInterstitialAd = null;
                        mAdLoading = false;
                    }
                });
    }


}
