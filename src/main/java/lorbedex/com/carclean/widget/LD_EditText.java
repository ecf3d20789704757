/*
 * Builds a single-line text field with a clear button to its right, both placed inside this
 * RelativeLayout in code. The watcher on the EditText shows the button whenever the text is
 * non-empty and hides it otherwise. Clicking the button empties the text, so the watcher then
 * hides it again. The other methods pass hint, text, input type and enabled state through to the
 * inner EditText.
 */
package lorbedex.com.carclean.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lorbedex.com.carclean.R;

public class LD_EditText extends RelativeLayout implements View.OnClickListener{

    private EditText et_Content;

    private ImageView iv_Clear;

    /**
     * The EditText's LEFT_OF rule refers to the clear button by this id.
     */
    private final int ID_OF_IMAGEVIEW=1;
    private final int ID_OF_EDITTEXT=2;


    public LD_EditText(Context context) {
        super(context);
        initView(context);
    }

    public LD_EditText(Context context ,AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {

        // The button is created and given its id before the EditText, so the LEFT_OF rule has an
        // id to point at.
        iv_Clear=new ImageView(context);

        RelativeLayout.LayoutParams params2=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(ALIGN_PARENT_RIGHT);
        params2.addRule(CENTER_VERTICAL);
        params2.topMargin=5;
        params2.bottomMargin=5;
        iv_Clear.setLayoutParams(params2);
        iv_Clear.setId(ID_OF_IMAGEVIEW);
        iv_Clear.setBackgroundResource(R.mipmap.edittext_delete);
        iv_Clear.setOnClickListener(this);
        addView(iv_Clear);

        et_Content=new EditText(context);
        // Show the clear button only while there is text
        et_Content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // This runs after every change, including setText calls made from code.
                if(et_Content.getText().toString().length()>0)
                {
                    iv_Clear.setVisibility(VISIBLE);
                }
                else
                {
                    // INVISIBLE keeps the button's space, so the EditText keeps the same width
                    // whether it is empty or not.
                    iv_Clear.setVisibility(INVISIBLE);
                }

            }
        });
        et_Content.setSingleLine(true);
        et_Content.setId(ID_OF_EDITTEXT);
        // The watcher is already attached here, so this empty text hides the clear button from the
        // start.
        et_Content.setText("");
        et_Content.setTextSize(12);
        et_Content.setTextColor(getResources().getColor(R.color.littleblack));

        RelativeLayout.LayoutParams contentOfParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        contentOfParams.addRule(CENTER_IN_PARENT);
        contentOfParams.addRule(LEFT_OF,ID_OF_IMAGEVIEW);
        contentOfParams.addRule(CENTER_VERTICAL);
        contentOfParams.bottomMargin=4;
        contentOfParams.topMargin=4;
        contentOfParams.leftMargin=4;

        et_Content.setLayoutParams(contentOfParams);
        et_Content.setBackgroundResource(R.color.white);
        et_Content.setGravity(Gravity.LEFT);
        addView(et_Content);
    }

    @Override
    public void onClick(View v) {
        // Emptying the text triggers the watcher, which hides the button.
        et_Content.setText("");
    }

    public EditText getEt_Content() {
        return et_Content;
    }

     public void setUnable() {
        et_Content.setEnabled(false);
        // The watcher still controls visibility, so a later setString with non-empty text shows
        // the button again.
        iv_Clear.setVisibility(INVISIBLE);
    }
    public String getContent() {
        return et_Content.getText().toString();
    }

    public void setHintStr(String hintStr) {
        this.et_Content.setHint(hintStr);
    }

    public void setString(String str) {
        this.et_Content.setText(str);
    }

    public void setType(int type) {
        et_Content.setInputType(type);
    }

    public ImageView getIv_Clear() {
        return iv_Clear;
    }

    /**
     * Only the field changes; the watcher and setUnable then act on the given view, not on the
     * child added in initView.
     */
    public void setIv_Clear(ImageView iv_Clear) {
        this.iv_Clear = iv_Clear;
    }
}
