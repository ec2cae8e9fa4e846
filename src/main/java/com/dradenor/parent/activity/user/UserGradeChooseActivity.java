/*
 * Shows a grid of grade radio buttons and sends the chosen grade to the server. onCreate fills
 * five prebuilt rows from UserUtil.gradeList, putting the first grade alone in row one and the
 * rest three to a row. It checks the button that matches the signed-in user's grade and collects
 * the visible ones in gradeButtons. onClick leaves only the clicked one checked, shows a waiting
 * dialog and posts a GradeUpdate request whose success and error callbacks take over from there.
 * IntentBuilder and the static createIntent both build the intent that opens this screen.
 */
package com.dradenor.parent.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.common.net.model.v1.GradeUpdate;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.ext.ViewLazyKt;
import com.dradenor.parent.user.UserManager;

import java.util.ArrayList;

import app.ui.dialog2.GradeChooseCancelListener;
import app.ui.dialog2.GradeChooseErrorCallback;
import app.ui.dialog2.GradeUpdateCallback;

import kotlin.Lazy;

public final class UserGradeChooseActivity extends TitleActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by GradeChooseButtonListener and the static createIntent.
     */
    public static final IntentBuilder intentBuilder = new IntentBuilder();
    /**
     * Handle of the latest grade update; each click replaces it.
     */
    public Request<?> gradeRequest;
    /**
     * Each row is found once, on its first access through its getter, and the same view is
     * returned afterwards.
     */
    public final Lazy gradeRowFive = ViewLazyKt.lazyFindActivityView(this, 2131299916);
    public final Lazy gradeRowFour = ViewLazyKt.lazyFindActivityView(this, 2131299915);
    public final Lazy gradeRowOne = ViewLazyKt.lazyFindActivityView(this, 2131299912);
    public final Lazy gradeRowThree = ViewLazyKt.lazyFindActivityView(this, 2131299914);
    public final Lazy gradeRowTwo = ViewLazyKt.lazyFindActivityView(this, 2131299913);
    /**
     * Visible grade buttons that got a click listener; onClick unchecks all of them except the
     * clicked one.
     */
    public final ArrayList<RadioButton> gradeButtons = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25661, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492995);
            setTitleResId(2131821011);
            // Fills the buttons unless a patch takes over this step.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25662, new Class[0], Void.TYPE).isSupported) {
                // Emptied first so a repeated fill does not collect the same buttons twice.
                this.gradeButtons.clear();
                int position = 0;
                for (UserUtil.GradeInfo gradeInfo : UserUtil.gradeList) {
                    // nextPosition counts the grades seen; position itself is shifted only to work
                    // out the slot.
                    int nextPosition = position + 1;
                    // The user is read again for every grade; with no user, userGrade is 0.
                    UserInfo.User user = UserManager.getInstance().getUser();
                    int i = 0;
                    int userGrade = user != null ? user.grade : 0;
                    // The first grade sits alone in the first row; the rest fill three per row
                    if (position != 0) {
                        // Grade 0 lands in slot 0 (row one, column 0), and grade n after it in
                        // slot n + 2, so grade 1 is slot 3 (row two, column 0) and grade 10 is
                        // slot 12 (row five, column 0).
                        position += 2;
                    }
                    // index picks one of the five rows and col the child within it; slots past row
                    // five, from the fourteenth grade on, find no button and that grade is
                    // skipped.
                    int index = position / 3;
                    int col = position % 3;
                    RadioButton radioButton = null;
                    // Each branch below does the same for its row. A child that is not a
                    // RadioButton leaves radioButton null, so that grade is neither shown nor
                    // selectable. The id becomes the column, 0 to 2, so buttons in different rows
                    // share ids, and the tag holds the grade id that onClick reads back.
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    if (index == 4) {
                                        View childAt = getGradeRowFive().getChildAt(col);
                                        if (childAt instanceof RadioButton) {
                                            radioButton = (RadioButton) childAt;
                                        }
                                        if (radioButton != null) {
                                            radioButton.setId(col);
                                        }
                                        if (radioButton != null) {
                                            radioButton.setTag(Integer.valueOf(gradeInfo.getGradeId()));
                                        }
                                        if (radioButton != null) {
                                            radioButton.setText(gradeInfo.getName());
                                        }
                                    }
                                } else {
                                    View childAt2 = getGradeRowFour().getChildAt(col);
                                    if (childAt2 instanceof RadioButton) {
                                        radioButton = (RadioButton) childAt2;
                                    }
                                    if (radioButton != null) {
                                        radioButton.setId(col);
                                    }
                                    if (radioButton != null) {
                                        radioButton.setTag(Integer.valueOf(gradeInfo.getGradeId()));
                                    }
                                    if (radioButton != null) {
                                        radioButton.setText(gradeInfo.getName());
                                    }
                                }
                            } else {
                                View childAt3 = getGradeRowThree().getChildAt(col);
                                if (childAt3 instanceof RadioButton) {
                                    radioButton = (RadioButton) childAt3;
                                }
                                if (radioButton != null) {
                                    radioButton.setId(col);
                                }
                                if (radioButton != null) {
                                    radioButton.setTag(Integer.valueOf(gradeInfo.getGradeId()));
                                }
                                if (radioButton != null) {
                                    radioButton.setText(gradeInfo.getName());
                                }
                            }
                        } else {
                            View childAt4 = getGradeRowTwo().getChildAt(col);
                            if (childAt4 instanceof RadioButton) {
                                radioButton = (RadioButton) childAt4;
                            }
                            if (radioButton != null) {
                                radioButton.setId(col);
                            }
                            if (radioButton != null) {
                                radioButton.setTag(Integer.valueOf(gradeInfo.getGradeId()));
                            }
                            if (radioButton != null) {
                                radioButton.setText(gradeInfo.getName());
                            }
                        }
                    } else {
                        View childAt5 = getGradeRowOne().getChildAt(col);
                        if (childAt5 instanceof RadioButton) {
                            radioButton = (RadioButton) childAt5;
                        }
                        if (radioButton != null) {
                            radioButton.setId(col);
                        }
                        if (radioButton != null) {
                            radioButton.setTag(Integer.valueOf(gradeInfo.getGradeId()));
                        }
                        if (radioButton != null) {
                            radioButton.setText(gradeInfo.getName());
                        }
                    }
                    // Only a button that exists and matches the user's grade is pre-checked.
                    if (radioButton != null && gradeInfo.getGradeId() == userGrade) {
                        i = 1;
                    }
                    if (i != 0) {
                        radioButton.setChecked(true);
                    }
                    // View.VISIBLE; hidden buttons get no listener and are left out of the
                    // exclusive-check group.
                    if (radioButton != null && radioButton.getVisibility() == View.VISIBLE) {
                        // A hidden button may still have been checked above, since the check comes
                        // before the visibility test.
                        this.gradeButtons.add(radioButton);
                        radioButton.setOnClickListener(this);
                    }
                    // Moves on to the next grade in list order.
                    position = nextPosition;
                }
            }
        }
    }

    private final LinearLayout getGradeRowOne() {
        // Returns the row from the lazy field unless a patch supplies it; the four getters below
        // work the same way for their rows.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25656, new Class[0], LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        return (LinearLayout) this.gradeRowOne.getValue();
    }

    private final LinearLayout getGradeRowTwo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25657, new Class[0], LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        return (LinearLayout) this.gradeRowTwo.getValue();
    }

    private final LinearLayout getGradeRowThree() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25658, new Class[0], LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        return (LinearLayout) this.gradeRowThree.getValue();
    }

    private final LinearLayout getGradeRowFour() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25659, new Class[0], LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        return (LinearLayout) this.gradeRowFour.getValue();
    }

    private final LinearLayout getGradeRowFive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25660, new Class[0], LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        return (LinearLayout) this.gradeRowFive.getValue();
    }

    @Override
    public void onClick(View rbtn) {
        Object obj;
        // Clicks from anything other than a RadioButton are ignored.
        if (!PatchProxy.proxy(new Object[]{rbtn}, this, changeQuickRedirect, false, 25663, new Class[]{View.class}, Void.TYPE).isSupported && (rbtn instanceof RadioButton)) {
            View view = rbtn;
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25664, new Class[]{RadioButton.class}, Void.TYPE).isSupported) {
                // Unchecks every collected button except the clicked one, so the separate row
                // layouts act as one group.
                for (RadioButton radioButton : this.gradeButtons) {
                    radioButton.setChecked(radioButton == view);
                }
            }
            Object tag = rbtn.getTag();
            // If the tag is missing or not an Integer, no request is sent, though the button is
            // still checked.
            if (tag instanceof Integer) {
                obj = tag;
            } else {
                obj = null;
            }
            Integer num = (Integer) obj;
            if (num != null) {
                int grade = num.intValue();
                if (!PatchProxy.proxy(new Object[]{new Integer(grade)}, this, changeQuickRedirect, false, 25665, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    // The waiting dialog goes up before the request is posted;
                    // GradeChooseCancelListener receives this activity.
                    getDialogUtil().showWaitingDialog(this, null, null, true, false, new GradeChooseCancelListener(this));
                    // The first argument is a fixed 1 and the second the chosen grade id; the new
                    // handle replaces any earlier one in gradeRequest.
                    this.gradeRequest = NetRequest.post(this, GradeUpdate.Input.buildInput(1, grade), new GradeUpdateCallback(this, grade), new GradeChooseErrorCallback(this));
                }
            }
        }
    }

    public static final class IntentBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final Intent createIntent(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25668, new Class[]{Context.class}, Intent.class);
            if (result.isSupported) {
                return (Intent) result.result;
            }
            // A plain explicit intent for this screen with no extras.
            return new Intent(context, UserGradeChooseActivity.class);
        }
    }

    public static final Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25667, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Delegates to the shared builder, so both entry points build the same intent.
        return intentBuilder.createIntent(context);
    }
}
