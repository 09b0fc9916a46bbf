/*
 * Stand-in for PassCodeView (in.arjsna.passcodeview), which no registry here serves: a field that
 * takes typed digits and reports its whole text to its TextChangeListener after each change.
 */
package in.arjsna.passcodeview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class PassCodeView extends EditText {
    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextChangeListener(final TextChangeListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onTextChanged(s.toString());
            }
        });
    }
}
