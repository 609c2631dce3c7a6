/*
 * Transparent activity that shows the PIN pad layout and publishes its current instance and
 * visibility through static volatile fields so callback code can reach it. onCreate inflates the
 * layout from SunMiPinpad.getPinpadLayoutID and finds the input box by its tag. onResume publishes
 * the instance and clears the text. onPause withdraws the instance, and setPIN writes to the box
 * when it was found.
 */
package br.com.calnolio.selvetix.hal.sunmi.pinpad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.calnolio.selvetix.hal.sunmi.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomPed extends Activity {

    private static final Logger logger = LoggerFactory.getLogger(CustomPed.class);

    /**
     * Both statics are set only between onResume and onPause, so a non-null instance means the
     * activity is in the foreground.
     */
    private static volatile Boolean visible = false;
    private static volatile CustomPed instance = null;

    private TextView mInputBox;

    public static CustomPed getInstance() {
        return instance;
    }

    public static Boolean isVisible() {
        return visible;
    }

    /**
     * Depth-first search returning the first descendant, in child order, whose tag equals the
     * given string; root must be a ViewGroup, and null means no match.
     */
    private View searchDeeplyByTag(View root, String tag) {
        ViewGroup group = (ViewGroup) root;

        View child;
        for (int i = 0; i < group.getChildCount(); i++) {
            child = group.getChildAt(i);
            if (child.getTag() != null && (child.getTag().equals(tag) || tag == ((String) child.getTag())) )
                return child;

            if (child instanceof ViewGroup) {
                child = searchDeeplyByTag(child, tag);
                if (child != null)
                    return child;
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is created transparent.
        setTheme(R.style.Theme_Transparent);
        super.onCreate(savedInstanceState);

        setContentView(SunMiPinpad.getPinpadLayoutID());

        mInputBox = (TextView) searchDeeplyByTag(getWindow().getDecorView(), "lblDigitsTag");
        if (mInputBox != null) {
            logger.debug("View encontrada 1");
            mInputBox.setText("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
        instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        instance = this;
        // Every resume starts with an empty input box, even when returning to an existing
        // activity.
        setPIN("");
    }

    // Updates the masked PIN shown in the input box
    public void setPIN(String pin) {
        if (mInputBox != null)
            mInputBox.setText(pin);
    }
}
