/*
 * Shows a dialog that lists scene items and runs the action of whichever item the user taps.
 * showMockUI stores the listener at once, then posts the dialog build to UIHandler, so the dialog
 * appears later rather than when the call returns. generateMockView builds the content and creates
 * the adapter. execItemAction uses both the adapter and the dialog, so it only works after the
 * posted build has run. After the tapped item's action runs, the dialog is dismissed and the
 * listener, if any, is told that the UI has finished.
 */
package cn.dallevan.main.port.mockapi.scene.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.main.port.mockapi.scene.SceneItem;

import java.util.List;

public class MockApiUIHelper {


    /**
     * Assigned only inside the posted runnable in showMockUI; execItemAction dismisses it after an
     * item's action runs.
     */
    private AlertDialog mDialog;
    /**
     * Replaced on every generateMockView call, so execItemAction reads its item from the list of
     * the most recently built dialog.
     */
    private SceneListAdapter mListAdapter;
    /**
     * Set synchronously, before the dialog exists. It may be null, in which case completion is
     * simply not reported.
     */
    private OnMockUICompleteListener mMockUIListener;



    public interface OnMockUICompleteListener {
        void onMockUIComplete();
    }

    /**
     * Every view call runs inside the posted Runnable, so the dialog is built wherever UIHandler
     * runs posted work, not on the caller's thread. All parameters are final because the Runnable
     * captures them.
     */
    public void showMockUI(final Activity activity, final String title, final String desc, final List<SceneItem> sceneInfoList, OnMockUICompleteListener listener) {
        mMockUIListener = listener;
        UIHandler.post(new Runnable() {
            public void run() {
                float density = activity.getResources().getDisplayMetrics().density;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                mDialog = builder.setView(generateMockView(activity, title, desc, sceneInfoList)).create();
                // With cancel disabled, this class dismisses the dialog only in execItemAction, so
                // the user must pick a scene to close it.
                mDialog.setCancelable(false);
                TextView titleText = new TextView(activity);
                titleText.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                // Converts 5 dp to pixels and truncates the result: a density of 2.0 gives 10 px,
                // and a density of 1.5 gives 7.5, cast down to 7.
                titleText.setPadding((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
                mDialog.setCustomTitle(titleText);
                titleText.setText(title);
                titleText.setTypeface(null, Typeface.BOLD);
                mDialog.show();
            }
        });
    }


    /**
     * Stacks three children vertically: the description text, a 1 px gray rule, and the scene list
     * filling the remaining height.
     */
    private View generateMockView(final Activity activity, final String title, String desc, final List<SceneItem> sceneInfoList) {
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        float density = activity.getResources().getDisplayMetrics().density;
        TextView descText = new TextView(activity);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        descText.setText(desc);
        // These padding values are raw pixels, not scaled by density the way the title and row
        // padding are.
        descText.setPadding(10, 0, 10, 10);
        layout.addView(descText, textLayoutParams);
        View divider = new View(activity);
        divider.setBackgroundColor(Color.GRAY);
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layout.addView(divider, dividerLayoutParams);
        mListAdapter = new SceneListAdapter(activity, sceneInfoList);
        ListView listView = new ListView(activity);
        listView.setAdapter(mListAdapter);
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row position goes straight to execItemAction, which uses it as the index
                // into the adapter's list.
                execItemAction(activity, position);
            }
        });
        LinearLayout.LayoutParams listViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(listView, listViewLayoutParams);
        layout.requestLayout();
        return layout;
    }

    /**
     * The order is: run the tapped item's action with the item itself, dismiss the dialog, then
     * notify the listener. Because of this order, the listener only fires after the action has
     * returned.
     */
    public void execItemAction(Activity activity, int position) {
        SceneItem sceneInfo = mListAdapter.getItem(position);
        sceneInfo.action.exec(activity, sceneInfo);
        mDialog.dismiss();
        if (mMockUIListener != null) {
            mMockUIListener.onMockUIComplete();
        }
    }

}
