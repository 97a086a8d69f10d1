/*
 * Draws a scrollable programme guide and turns taps into channel clicks. setEPGData stores the
 * data and moves originTime to the hour at or before the earliest event. getTimeX and
 * getChannelTop then map times and channel indexes to canvas coordinates, and onDraw uses them for
 * every box, label and the red now-line. The channel column and time bar are drawn at the current
 * scroll offset so they stay in place. onTouchEvent reverses getChannelTop to find the tapped row.
 */
package com.weldeto.purple.myapplication.epg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.EpgData;
import unnamed.EpgDataImpl;
import unnamed.EpgEvent;

/**
 * The guide grid: a time bar on top, one row per channel with its name on the left, and the
 * programmes as boxes on a time axis. Scrolling moves the grid; the names stay on the left.
 */
public class EPG extends View {
    public interface EPGClickListener {
        void onChannelClicked(int channelPosition);
    }

    /**
     * Twelve seconds per pixel, so an hour spans 300 pixels and the 24 hours of labels in onDraw
     * span 7200.
     */
    public static final long MS_PER_PIXEL = 12000L;
    public int channelWidth = 240;
    public int channelHeight = 72;
    public int channelMargin = 4;
    public int timeBarHeight = 40;
    public int selectedChannel;
    public int selectedProgram;
    public int targetScrollX;
    public boolean navigationEnabled = true;
    public boolean selectionEnabled = true;
    /**
     * Until setEPGData finds an event, the axis starts four hours before the view was constructed.
     */
    public long originTime = System.currentTimeMillis() - 4 * DateUtils.HOUR_IN_MILLIS;
    public EpgData data;
    public EPGClickListener clickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");

    public EPG(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        // Keeps the focus (and with it the remote's keys) also while the window is in touch mode.
        setFocusableInTouchMode(true);
        paint.setTextSize(22);
    }

    public void setEPGData(EpgData data) {
        this.data = data;
        long earliest = Long.MAX_VALUE;
        // The data must be an EpgDataImpl, or this cast throws ClassCastException; its events are
        // walked channel by channel.
        for (List<EpgEvent> events : ((EpgDataImpl) data).events) {
            for (EpgEvent event : events) {
                earliest = Math.min(earliest, event.start);
            }
        }
        // With no events at all, Long.MAX_VALUE survives and the previous origin stays. Otherwise
        // the origin is cut back to a whole hour of epoch time, so an earliest start 47 minutes
        // past an hour becomes that hour.
        if (earliest != Long.MAX_VALUE) {
            originTime = earliest - earliest % DateUtils.HOUR_IN_MILLIS;
        }
        invalidate();
    }

    public void setEPGClickListener(EPGClickListener listener) {
        this.clickListener = listener;
    }

    public int getTimeX(long time) {
        // Whole pixels after the channel column: 90 minutes past the origin is 5,400,000 / 12000 =
        // 450, plus 240 + 4 = 694 with the default sizes.
        return channelWidth + channelMargin + (int) ((time - originTime) / MS_PER_PIXEL);
    }

    public int getChannelTop(int channelPosition) {
        // Each row takes its height plus the margin, below the time bar: row 2 starts at 40 + 2 ×
        // 76 = 192.
        return timeBarHeight + channelPosition * (channelHeight + channelMargin);
    }

    /** The index of the programme of the channel that runs at the given time, or -1. */
    public int getProgramPosition(int channelPosition, long time) {
        List<EpgEvent> events = data.getEvents(channelPosition);
        // Start is inclusive and end exclusive, so at the boundary between two events the later
        // one is returned.
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).start <= time && time < events.get(i).end) {
                return i;
            }
        }
        return -1;
    }

    /** Redraws the grid; with true it first scrolls back to the current time. */
    public void refresh(boolean toNow) {
        if (toNow) {
            // Callers set targetScrollX; the vertical scroll is kept as it is.
            scrollTo(targetScrollX, getScrollY());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(10, 10, 40));
        if (data == null) {
            return;
        }
        List channels = ((EpgDataImpl) data).channels;
        // Channel boxes are drawn at the horizontal scroll offset, so the names stay on the left
        // while the programmes move.
        int left = getScrollX();
        for (int c = 0; c < channels.size(); c++) {
            int top = getChannelTop(c);
            List<EpgEvent> events = data.getEvents(c);
            // Each row's programmes are drawn before its channel box, so the box covers any part
            // of a programme scrolled under it.
            for (int p = 0; p < events.size(); p++) {
                EpgEvent event = events.get(p);
                boolean selected = selectionEnabled && c == selectedChannel && p == selectedProgram;
                paint.setColor(selected ? Color.rgb(0, 29, 244) : Color.rgb(50, 50, 90));
                // The one-pixel insets leave a visible gap between back-to-back programmes.
                canvas.drawRect(getTimeX(event.start) + 1, top, getTimeX(event.end) - 1, top + channelHeight, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(event.title, getTimeX(event.start) + 8, top + channelHeight / 2 + 8, paint);
            }
            paint.setColor(c == selectedChannel ? Color.rgb(0, 29, 244) : Color.rgb(30, 30, 60));
            canvas.drawRect(left, top, left + channelWidth, top + channelHeight, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(data.getChannel(c).name, left + 8, top + channelHeight / 2 + 8, paint);
        }
        // The time bar stays on top while the rows scroll under it.
        paint.setColor(Color.rgb(10, 10, 40));
        canvas.drawRect(left, getScrollY(), left + getWidth(), getScrollY() + timeBarHeight, paint);
        // Labels every 30 minutes for 24 hours from the origin, which makes 48 labels.
        for (long t = originTime; t < originTime + 24 * DateUtils.HOUR_IN_MILLIS; t += 30 * DateUtils.MINUTE_IN_MILLIS) {
            paint.setColor(Color.LTGRAY);
            canvas.drawText(hourFormat.format(new Date(t)), getTimeX(t) + 4, getScrollY() + timeBarHeight - 10, paint);
        }
        paint.setColor(Color.RED);
        int now = getTimeX(System.currentTimeMillis());
        canvas.drawLine(now, getScrollY(), now, getScrollY() + getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null && data != null && navigationEnabled) {
            // Reverses getChannelTop with the scroll added: a tap at y 130 with no scroll gives
            // (130 - 40) / 76 = row 1.
            int row = (int) (event.getY() + getScrollY() - timeBarHeight) / (channelHeight + channelMargin);
            if (row >= 0 && row < ((EpgDataImpl) data).channels.size()) {
                clickListener.onChannelClicked(row);
            }
            // An up event that reaches this line is consumed even when no row matched; other
            // actions go to the default handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
