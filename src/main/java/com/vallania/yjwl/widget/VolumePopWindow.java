/*
 * Collects a cargo volume in a popup, either typed straight into the volume field or derived from
 * length, width and height. Each dimension field gets the same watcher, which, once all three are
 * filled, multiplies them with BigDecimal and writes the product divided by 1,000,000 into the
 * volume field. Emptying the volume field empties all three dimensions. The confirm button checks
 * the input, passes the volume as a float to the registered listener, hides the soft keyboard and
 * dismisses; cancel only hides the keyboard and dismisses.
 */
package com.vallania.yjwl.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.utils.Utils;

import java.math.BigDecimal;

public class VolumePopWindow extends VolumePopupWindow<Void> {

    /**
     * Assigned in generateCustomView and null until it has run; the watchers and click handlers
     * read these fields directly.
     */
    SearchEditText logistics_volume_edit;
    EditText logistics_long_edit;
    EditText logistics_width_edit;
    EditText logistics_height_edit;
    /**
     * Receives the confirmed volume; when null, confirm still checks the input, hides the keyboard
     * and dismisses, but reports nothing.
     */
    private OnClickVolumeConFirmListener onClickVolumeConFirmListener;

    /**
     * Can be set at any time before confirm is tapped, since the click handler reads the field on
     * each click.
     */
    public void setOnClickVolumeConFirmListener(OnClickVolumeConFirmListener onClickVolumeConFirmListener) {
        this.onClickVolumeConFirmListener = onClickVolumeConFirmListener;
    }

    /**
     * Used for toasts and the input method service, while the layout itself is inflated with the
     * inherited context field.
     */
    private Context mcontext;
    /**
     * Passes null as data, the only value a Void parameter can hold.
     */
    public VolumePopWindow(Context context) {
        super(context, null);
        this.mcontext=context;
    }

    public VolumePopWindow(Context context, Void data) {
        super(context, data);
        this.mcontext=context;
    }

    @Override
    protected View generateCustomView(Void data) {
        // Inflating with a null root means no parent is supplied while the layout is created.
        View customView = LayoutInflater.from(context).inflate(R.layout.volume_popwindow, null);
        logistics_volume_edit = (SearchEditText) customView.findViewById(R.id.logistics_volume_edit);
        logistics_long_edit = (EditText) customView.findViewById(R.id.logistics_long_edit);
        logistics_width_edit = (EditText) customView.findViewById(R.id.logistics_width_edit);
        logistics_height_edit = (EditText) customView.findViewById(R.id.logistics_height_edit);

        // Clearing the volume resets all three dimensions; each of those setText calls fires
        // MyTextWatcher, which does nothing once any dimension is empty, so the volume stays
        // empty.
        logistics_volume_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully empty string triggers the reset; partial edits to the volume leave
                // the dimensions as they are.
                if ("".equals(s.toString())){
                    logistics_long_edit.setText("");
                    logistics_width_edit.setText("");
                    logistics_height_edit.setText("");
                }
            }
        });

        // Three instances of the same watcher; each reads all three fields, so an edit to any one
        // of them recomputes the whole volume.
        logistics_long_edit.addTextChangedListener(new MyTextWatcher());
        logistics_width_edit.addTextChangedListener(new MyTextWatcher());
        logistics_height_edit.addTextChangedListener(new MyTextWatcher());

        TextView volume_cancel_txt = (TextView) customView.findViewById(R.id.volume_cancel_txt);
        volume_cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the field holding focus to get a window token for hiding the keyboard; if
                // none has focus, the token of the clicked cancel text is used.
                View focusView = null;
                if (logistics_volume_edit.hasFocus()) {
                    focusView = logistics_volume_edit;
                }
                if (logistics_long_edit.hasFocus()) {
                    focusView = logistics_long_edit;
                }
                if (logistics_width_edit.hasFocus()) {
                    focusView = logistics_width_edit;
                }
                if (logistics_height_edit.hasFocus()) {
                    focusView = logistics_height_edit;
                }


                InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow((focusView != null ? focusView : v).getWindowToken(), 0);
                dismiss();
            }
        });
        TextView volume_confirm_txt = (TextView) customView.findViewById(R.id.volume_confirm_txt);
        volume_confirm_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetched up front because both successful paths below hide the keyboard before
                // dismissing.
                InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);

                // With the volume field empty, the dimensions must supply the value: all three
                // must be filled, otherwise the prompt is shown and the popup stays open.
                if (TextUtils.isEmpty(logistics_volume_edit.getText().toString())){
                    if (!(TextUtils.isEmpty(logistics_long_edit.getText().toString())&&TextUtils.isEmpty(logistics_width_edit.getText().toString())&&TextUtils.isEmpty(logistics_height_edit.getText().toString()))){
                        // An empty dimension keeps the popup open with the same prompt.
                        if (TextUtils.isEmpty(logistics_long_edit.getText().toString())||TextUtils.isEmpty(logistics_width_edit.getText().toString())||TextUtils.isEmpty(logistics_height_edit.getText().toString())){
                            Utils.shortToast(mcontext,"请填写货物体积或货物长宽高!");
                            return;
                        }
                        // dimensions are entered in cm, volume is reported in m³
                        float volumef=Float.parseFloat(logistics_long_edit.getText().toString())*Float.parseFloat(logistics_width_edit.getText().toString())*Float.parseFloat(logistics_height_edit.getText().toString())/1000000;
                        // The listener is notified before the keyboard is hidden and the popup
                        // dismissed.
                        if (onClickVolumeConFirmListener != null) {
                            onClickVolumeConFirmListener.onClickVolume(volumef);
                        }
                        // Same focus lookup as in cancel: the focused field, or the clicked view
                        // if none, supplies the window token.
                        View focusView = null;
                        if (logistics_volume_edit.hasFocus()) {
                            focusView = logistics_volume_edit;
                        }
                        if (logistics_long_edit.hasFocus()) {
                            focusView = logistics_long_edit;
                        }
                        if (logistics_width_edit.hasFocus()) {
                            focusView = logistics_width_edit;
                        }
                        if (logistics_height_edit.hasFocus()) {
                            focusView = logistics_height_edit;
                        }
                        imm.hideSoftInputFromWindow((focusView != null ? focusView : v).getWindowToken(), 0);
                        dismiss();
                    }else {
                        // Volume and all three dimensions are empty, so the prompt is shown and
                        // the popup stays open.
                        Utils.shortToast(mcontext,"请填写货物体积或货物长宽高!");
                    }

                }else {
                    // A filled volume field is used as it stands; because MyTextWatcher writes the
                    // computed volume here whenever all three dimensions are present, a complete
                    // set of dimensions is reported through this branch as well.
                    float volumef;
                    try {
                        // Text that Float cannot parse shows the prompt and returns before the
                        // listener, the keyboard hiding or dismiss run.
                        volumef= Float.parseFloat(logistics_volume_edit.getText().toString());
                    } catch (NumberFormatException e) {
                        Utils.shortToast(mcontext,"请填写货物体积或货物长宽高!");
                        return;
                    }
                    if (onClickVolumeConFirmListener != null) {
                        onClickVolumeConFirmListener.onClickVolume(volumef);
                    }
                    View focusView = null;
                    if (logistics_volume_edit.hasFocus()) {
                        focusView = logistics_volume_edit;
                    }
                    if (logistics_long_edit.hasFocus()) {
                        focusView = logistics_long_edit;
                    }
                    if (logistics_width_edit.hasFocus()) {
                        focusView = logistics_width_edit;
                    }
                    if (logistics_height_edit.hasFocus()) {
                        focusView = logistics_height_edit;
                    }
                    imm.hideSoftInputFromWindow((focusView != null ? focusView : v).getWindowToken(), 0);
                    dismiss();
                }

            }
        });
        return customView;
    }

    private boolean checkVolume() {
        return false;
    }

    /**
     * The value passed is either the number in the volume field or the product of the dimensions
     * divided by 1,000,000.
     */
    public interface OnClickVolumeConFirmListener{
        public void onClickVolume(float volume);
    }
    /**
     * Shared by the three dimension fields; it rebuilds the volume field from all of them after
     * any one changes.
     */
    private class MyTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String longTv = logistics_long_edit.getText().toString();
            String widthTv = logistics_width_edit.getText().toString();
            String heightTv = logistics_height_edit.getText().toString();
            // Waits until all three fields hold text, so entering the first dimensions leaves the
            // volume field untouched.
            if (!(TextUtils.isEmpty(longTv) || TextUtils.isEmpty(widthTv) || TextUtils.isEmpty(heightTv))){
                // BigDecimal keeps the product exact; for example, 120, 80 and 50 give 480000.
                BigDecimal longbig=new BigDecimal(logistics_long_edit.getText().toString());
                BigDecimal widthbig=new BigDecimal(logistics_width_edit.getText().toString());
                BigDecimal heightbig=new BigDecimal(logistics_height_edit.getText().toString());
                BigDecimal volume=longbig.multiply(widthbig).multiply(heightbig);
                BigDecimal volume1=new BigDecimal(1000000);
                // Dividing by a power of ten always gives a terminating quotient, so divide needs
                // no rounding mode; 480000 becomes "0.48". This setText fires the volume watcher,
                // which leaves the dimensions alone because the text is not empty.
                logistics_volume_edit.setText(volume.divide(volume1)+"");
            }
        }
    }
}
