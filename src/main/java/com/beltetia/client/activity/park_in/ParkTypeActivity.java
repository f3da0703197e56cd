/*
 * Lets the user pick any number of entries from the string array typePark, shown as eleven
 * checkable rows, and hands the choice back to the activity that started it. setupView labels the
 * rows, loads a previous selection from the int-array extra "park_type_num" or starts with none,
 * and paints each row. onClick flips one row's 0/1 flag in arr together with its look, and the
 * submit button calls submitSelection. That method joins the checked names with commas into
 * "park_type", returns arr under "park_type_num" so it can be passed back in next time, and
 * finishes with RESULT_OK. Back finishes with RESULT_CANCELED instead.
 */
package com.beltetia.client.activity.park_in;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltetia.client.activity.AdminBaseActivity;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Index i of arr, index i of typePark and row mTypePark(i+1) all refer to the same entry, and
 * every method relies on that alignment.
 */
public class ParkTypeActivity extends AdminBaseActivity {

    /**
     * Assigned directly by the generated view binder, hence not private. unbind sets them back to
     * null.
     */
    @Bind(R.id.type_park_1)
    TextView mTypePark1;
    @Bind(R.id.type_park_2)
    TextView mTypePark2;
    @Bind(R.id.type_park_3)
    TextView mTypePark3;
    @Bind(R.id.type_park_4)
    TextView mTypePark4;
    @Bind(R.id.type_park_5)
    TextView mTypePark5;
    @Bind(R.id.type_park_6)
    TextView mTypePark6;
    @Bind(R.id.type_park_7)
    TextView mTypePark7;
    @Bind(R.id.type_park_8)
    TextView mTypePark8;
    @Bind(R.id.type_park_9)
    TextView mTypePark9;
    @Bind(R.id.type_park_10)
    TextView mTypePark10;
    @Bind(R.id.type_park_11)
    TextView mTypePark11;

    /**
     * 1 means checked and 0 unchecked. setupView paints a row as checked only when its flag is
     * exactly 1.
     */
    private int[] arr; //每个场地的选中状态
    /**
     * Display names loaded from resources in setupView. submitSelection copies entries from here,
     * so the returned text is made of these strings rather than indices.
     */
    private String[] typePark;
    /**
     * Filled only by submitSelection, just before the activity finishes.
     */
    private final List<String> selectedArr = new ArrayList<>();//存放选中项

    /**
     * The layout must contain every id bound above, because a missing id makes binding fail with
     * the binder's description string.
     */
    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_park_type;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.park_type_title;
    }

    @Override
    protected void setupView() {
        super.setupView();

        // The array must hold at least eleven entries, since the next lines read indices 0 through
        // 10 and a shorter array throws ArrayIndexOutOfBoundsException.
        typePark = getResources().getStringArray(R.array.typePark);

        mTypePark1.setText(typePark[0]);
        mTypePark2.setText(typePark[1]);
        mTypePark3.setText(typePark[2]);
        mTypePark4.setText(typePark[3]);
        mTypePark5.setText(typePark[4]);
        mTypePark6.setText(typePark[5]);
        mTypePark7.setText(typePark[6]);
        mTypePark8.setText(typePark[7]);
        mTypePark9.setText(typePark[8]);
        mTypePark10.setText(typePark[9]);
        mTypePark11.setText(typePark[10]);

        // Starts sized to typePark with all zeros, the Java default. It is kept only when the
        // caller sent no usable selection.
        arr = new int[typePark.length];
        int[] intArr = null;
        // The intent is checked for null and for the key before reading, so a launch without the
        // extra falls through to the all-unchecked state.
        if (getIntent() != null && getIntent().hasExtra("park_type_num")) {
            intArr = getIntent().getIntArrayExtra("park_type_num");
        }

        // A null or empty array is ignored. Otherwise the caller's array is used as is and becomes
        // the state that onClick changes and submitSelection sends back. It must have at least
        // eleven entries for the row checks below. Example: [0,1,0,0,0,0,0,0,0,0,1] opens with
        // rows 2 and 11 checked.
        if (intArr != null && intArr.length > 0) {
            arr = intArr;
        } else {
            // Sets each flag to 0, the value a new int array already holds, so every row starts
            // unchecked.
            for (int i = 0; i < arr.length; i++) {
                arr[i] = 0;
            }
        }

        // Each row is painted from its flag. Exactly 1 gives color_AC1 text with the blue check
        // drawn at the right end; any other value gives color_MC2 with the gray check. onClick
        // uses the same two looks, so both places must change together.
        if (arr[0] == 1) {
            mTypePark1.setTextColor(getResources().getColor(R.color.color_AC1));
            mTypePark1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);

        } else {
            mTypePark1.setTextColor(getResources().getColor(R.color.color_MC2));
            mTypePark1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);

        }

        if (arr[1] == 1) {
            mTypePark2.setTextColor(getResources().getColor(R.color.color_AC1));
            mTypePark2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);

        } else {
            mTypePark2.setTextColor(getResources().getColor(R.color.color_MC2));
            mTypePark2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);

        }

        if (arr[2] == 1) {
            mTypePark3.setTextColor(getResources().getColor(R.color.color_AC1));
            mTypePark3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);

        } else {
            mTypePark3.setTextColor(getResources().getColor(R.color.color_MC2));
            mTypePark3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);

        }

        if (arr[3] == 1) {
            mTypePark4.setTextColor(getResources().getColor(R.color.color_AC1));
            mTypePark4.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);

        } else {
            mTypePark4.setTextColor(getResources().getColor(R.color.color_MC2));
            mTypePark4.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);

        }

        if (arr[4] == 1) {
            mTypePark5.setTextColor(getResources().getColor(R.color.color_AC1));
            mTypePark5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);

        } else {
            mTypePark5.setTextColor(getResources().getColor(R.color.color_MC2));
            mTypePark5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);

        }

        if (arr[5] == 1) {
            mTypePark6.setTextColor(getResources().getColor(R.color.color_AC1));
            mTypePark6.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);

        } else {
            mTypePark6.setTextColor(getResources().getColor(R.color.color_MC2));
            mTypePark6.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);

        }

        if (arr[6] == 1) {
            mTypePark7.setTextColor(getResources().getColor(R.color.color_AC1));
            mTypePark7.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);

        } else {
            mTypePark7.setTextColor(getResources().getColor(R.color.color_MC2));
            mTypePark7.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);

        }

        if (arr[7] == 1) {
            mTypePark8.setTextColor(getResources().getColor(R.color.color_AC1));
            mTypePark8.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);
        } else {
            mTypePark8.setTextColor(getResources().getColor(R.color.color_MC2));
            mTypePark8.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);

        }

        if (arr[8] == 1) {
            mTypePark9.setTextColor(getResources().getColor(R.color.color_AC1));
            mTypePark9.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);

        } else {
            mTypePark9.setTextColor(getResources().getColor(R.color.color_MC2));
            mTypePark9.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);

        }

        if (arr[9] == 1) {
            mTypePark10.setTextColor(getResources().getColor(R.color.color_AC1));
            mTypePark10.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);

        } else {
            mTypePark10.setTextColor(getResources().getColor(R.color.color_MC2));
            mTypePark10.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);

        }

        if (arr[10] == 1) {
            mTypePark11.setTextColor(getResources().getColor(R.color.color_AC1));
            mTypePark11.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);

        } else {
            mTypePark11.setTextColor(getResources().getColor(R.color.color_MC2));
            mTypePark11.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);

        }
    }

    /**
     * One handler serves all twelve ids the binder registers and picks the branch by view id. An
     * id not listed in the switch has no effect.
     */
    @OnClick({R.id.type_park_2, R.id.type_park_1, R.id.type_park_3, R.id.type_park_4, R.id.type_park_5, R.id.type_park_6, R.id.type_park_7, R.id.type_park_8, R.id.type_park_9, R.id.type_park_10, R.id.type_park_11, R.id.btn_submit})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.type_park_1:
                // A flag of 0 becomes 1 with the checked look, and any other value becomes 0 with
                // the unchecked look. The flag and the look change in the same branch, so arr
                // always matches what the row shows, and arr is what submitSelection reads. The
                // ten cases below do the same for indices 1 through 10.
                if (arr[0] == 0) {
                    mTypePark1.setTextColor(getResources().getColor(R.color.color_AC1));
                    mTypePark1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);
                    arr[0] = 1;
                } else {
                    mTypePark1.setTextColor(getResources().getColor(R.color.color_MC2));
                    mTypePark1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);
                    arr[0] = 0;
                }
                break;
            case R.id.type_park_2:
                if (arr[1] == 0) {
                    mTypePark2.setTextColor(getResources().getColor(R.color.color_AC1));
                    mTypePark2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);
                    arr[1] = 1;
                } else {
                    mTypePark2.setTextColor(getResources().getColor(R.color.color_MC2));
                    mTypePark2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);
                    arr[1] = 0;
                }
                break;
            case R.id.type_park_3:
                if (arr[2] == 0) {
                    mTypePark3.setTextColor(getResources().getColor(R.color.color_AC1));
                    mTypePark3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);
                    arr[2] = 1;
                } else {
                    mTypePark3.setTextColor(getResources().getColor(R.color.color_MC2));
                    mTypePark3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);
                    arr[2] = 0;
                }
                break;
            case R.id.type_park_4:
                if (arr[3] == 0) {
                    mTypePark4.setTextColor(getResources().getColor(R.color.color_AC1));
                    mTypePark4.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);
                    arr[3] = 1;
                } else {
                    mTypePark4.setTextColor(getResources().getColor(R.color.color_MC2));
                    mTypePark4.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);
                    arr[3] = 0;
                }
                break;
            case R.id.type_park_5:
                if (arr[4] == 0) {
                    mTypePark5.setTextColor(getResources().getColor(R.color.color_AC1));
                    mTypePark5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);
                    arr[4] = 1;
                } else {
                    mTypePark5.setTextColor(getResources().getColor(R.color.color_MC2));
                    mTypePark5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);
                    arr[4] = 0;
                }
                break;
            case R.id.type_park_6:
                if (arr[5] == 0) {
                    mTypePark6.setTextColor(getResources().getColor(R.color.color_AC1));
                    mTypePark6.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);
                    arr[5] = 1;
                } else {
                    mTypePark6.setTextColor(getResources().getColor(R.color.color_MC2));
                    mTypePark6.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);
                    arr[5] = 0;
                }
                break;
            case R.id.type_park_7:
                if (arr[6] == 0) {
                    mTypePark7.setTextColor(getResources().getColor(R.color.color_AC1));
                    mTypePark7.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);
                    arr[6] = 1;
                } else {
                    mTypePark7.setTextColor(getResources().getColor(R.color.color_MC2));
                    mTypePark7.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);
                    arr[6] = 0;
                }
                break;
            case R.id.type_park_8:
                if (arr[7] == 0) {
                    mTypePark8.setTextColor(getResources().getColor(R.color.color_AC1));
                    mTypePark8.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);
                    arr[7] = 1;
                } else {
                    mTypePark8.setTextColor(getResources().getColor(R.color.color_MC2));
                    mTypePark8.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);
                    arr[7] = 0;
                }
                break;
            case R.id.type_park_9:
                if (arr[8] == 0) {
                    mTypePark9.setTextColor(getResources().getColor(R.color.color_AC1));
                    mTypePark9.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);
                    arr[8] = 1;
                } else {
                    mTypePark9.setTextColor(getResources().getColor(R.color.color_MC2));
                    mTypePark9.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);
                    arr[8] = 0;
                }
                break;
            case R.id.type_park_10:
                if (arr[9] == 0) {
                    mTypePark10.setTextColor(getResources().getColor(R.color.color_AC1));
                    mTypePark10.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);
                    arr[9] = 1;
                } else {
                    mTypePark10.setTextColor(getResources().getColor(R.color.color_MC2));
                    mTypePark10.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);
                    arr[9] = 0;
                }
                break;
            case R.id.type_park_11:
                if (arr[10] == 0) {
                    mTypePark11.setTextColor(getResources().getColor(R.color.color_AC1));
                    mTypePark11.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_blue), null);
                    arr[10] = 1;
                } else {
                    mTypePark11.setTextColor(getResources().getColor(R.color.color_MC2));
                    mTypePark11.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_check_gray), null);
                    arr[10] = 0;
                }
                break;
            case R.id.btn_submit:
                // Submitting does not read the views again; the result comes only from arr.
                submitSelection();
                break;
        }
    }

    /**
     * Builds the result from arr and finishes. Each index with flag 1 adds typePark at that index
     * to selectedArr, in array order. The names are joined with a comma after each, and then the
     * last comma is removed. Example: flags of 1 at indices 0 and 3, with names A and D, give
     * "A,D," and then "A,D".
     */
    private void submitSelection() {
        // Walks the whole of arr, so its length must not exceed typePark's length or the name
        // lookup goes out of bounds.
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == 1) {
                selectedArr.add(typePark[i]);
            }
        }

        // With nothing checked, "park_type" is set to an empty string rather than left out, so the
        // key is present in every RESULT_OK reply. Trimming is skipped here because there is no
        // trailing comma to remove.
        if (selectedArr.isEmpty()) {
            Intent data = new Intent();
            data.putExtra("park_type", "");
            // arr is sent back in both branches, so starting this screen again with it as
            // "park_type_num" restores the same checks.
            data.putExtra("park_type_num", arr);
            setResult(RESULT_OK, data);
            finish();
        } else {
            StringBuilder sb = new StringBuilder();
            for (String type : selectedArr) {
                sb.append(type);
                sb.append(',');
            }

            // This branch runs only with at least one name, so the builder always ends in a comma
            // and is never empty when the last character is deleted.
            sb.deleteCharAt(sb.length() - 1);
            Intent data = new Intent();
            data.putExtra("park_type", sb.toString());
            data.putExtra("park_type_num", arr);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Back attaches no data, so none of the toggles made on this visit reach the caller. finish is
     * called directly after setting the cancel result rather than through the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

}
