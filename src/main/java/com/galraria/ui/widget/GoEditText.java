package com.galraria.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

/**
 * An EditText that tells its listeners when the user pastes into it (after the paste).
 */
public class GoEditText extends AppCompatEditText {

    public interface OnPasteListener {
        void onPaste();
    }

    private final ArrayList<OnPasteListener> pasteListeners = new ArrayList<>();

    public GoEditText(Context context) {
        super(context);
    }

    public GoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnPasteListener(OnPasteListener listener) {
        pasteListeners.add(listener);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste) {
            for (OnPasteListener listener : pasteListeners) {
                listener.onPaste();
            }
        }
        return consumed;
    }
}
