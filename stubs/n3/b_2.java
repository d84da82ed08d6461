// Stand-in for the Material dialog builder: hands on to the platform's AlertDialog.Builder.
package n3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b_2 {
    private final AlertDialog.Builder builder;

    public b_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** Message from a string resource. */
    public b_2 A(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    /** Message text. */
    public b_2 B(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    /** Negative button. */
    public b_2 C(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    /** Neutral button. */
    public b_2 D(int textId, DialogInterface.OnClickListener listener) {
        builder.setNeutralButton(textId, listener);
        return this;
    }

    public b_2 E(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    /** Positive button. */
    public b_2 G(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    /** Single-choice items from an array resource. */
    public b_2 H(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(itemsId, checkedItem, listener);
        return this;
    }

    /** Single-choice items. */
    public b_2 J(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    /** Title from a string resource. */
    public b_2 K(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public b_2 x(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** Creates the dialog. */
    public AlertDialog a() {
        return builder.create();
    }

    /** Creates and shows the dialog. */
    public AlertDialog s() {
        return builder.show();
    }
}
