/*
 * Draws plain String text justified, so each wrapped line fills the view width: it takes the line
 * breaks from the TextView's Layout and paints characters one at a time with equal extra gaps. The
 * last line stays left-aligned, unless the alignOnlyOneLine attribute is set and the text fits on
 * one line, in which case that line is stretched too. Text that is not a String, such as spanned
 * text, falls back to normal TextView drawing.
 */
package com.rentebex.zykj.tgxs.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.rentebex.zykj.tgxs.R;

/**
 * 带文字两端对齐的TextView
 */
public class AlignTextView extends AppCompatTextView {
    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        // The default keeps single-line text drawn without stretching.
        alignOnlyOneLine = typedArray.getBoolean(R.styleable.AlignTextView_alignOnlyOneLine, false);
        typedArray.recycle();

        // Routes the current color through the override below, so the Paint used for manual
        // drawing matches the text color set in XML.
        setTextColor(getCurrentTextColor());
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // onDraw paints with getPaint() directly, so the color must be copied onto it here.
        getPaint().setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence cs = getText();
        if (!(cs instanceof String)) {
            super.onDraw(canvas);
            return;
        }

        String text = (String) cs;
        Layout layout = getLayout();
        for (int i = 0; i < layout.getLineCount(); i++) {
            // Layout baselines exclude the top padding, so it is added back to place text
            // correctly.
            int lineBaseLine = layout.getLineBaseline(i) + getPaddingTop();
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            if (alignOnlyOneLine && layout.getLineCount() == 1) {
                String line = text.substring(start, end);
                float width = StaticLayout.getDesiredWidth(text, start, end, getPaint());
                drawScaledText(canvas, line, lineBaseLine, width);
            } else {
                if (i == layout.getLineCount() - 1) {//最后一行不两端对齐
                    // Takes the rest of the string from start, so all remaining text is drawn
                    // unjustified on this line.
                    String line = text.substring(start);
                    canvas.drawText(line, getPaddingLeft(), lineBaseLine, getPaint());
                    break;
                } else {
                    String line = text.substring(start, end);
                    float width = StaticLayout.getDesiredWidth(text, start, end, getPaint());
                    drawScaledText(canvas, line, lineBaseLine, width);
                }
            }
        }
    }

    private void drawScaledText(Canvas canvas, String line, float lineY, float lineWidth) {
        if (line.length() < 1) return;
        float x = getPaddingLeft();
        //如果是以换行符结尾不需要左右对齐
        boolean endWithBlank = line.charAt(line.length() - 1) == '\n';
        int cnt = line.length() - 1;
        if (!endWithBlank && cnt != 0) {
            float d = (getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight()) / cnt;
            for (int i = 0; i < line.length(); i++) {
                String c = String.valueOf(line.charAt(i));
                float cw = StaticLayout.getDesiredWidth(c, getPaint());
                if (c.equals("，") || c.equals("。") || c.equals(".") || c.equals("、")||c.equals(",")||c.equals("_")) {    // 处理中文标点符号
                    // These marks are drawn 10 pixels below the line's baseline.
                    canvas.drawText(c, x, lineY + 10, getPaint());
                } else {
                    canvas.drawText(c, x, lineY, getPaint());
                }
                x += cw + d;
            }
        } else {
            canvas.drawText(line, x, lineY, getPaint());
        }
    }
}
