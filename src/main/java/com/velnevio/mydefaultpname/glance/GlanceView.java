/*
 * Draws a scrollable grid with row labels down the left, one hourly column per time slot across
 * the top, and each event as a rounded box in its row, placed by its start hour and minute and as
 * wide as its duration. setEvents groups events by row, widens each span key's range to whole
 * hours and builds the slot list; onDraw clamps the scroll offset, draws grid, header, boxes and
 * labels, and records each drawn box's bounds. Touches go to a gesture detector that picks a
 * scroll direction for drags and starts flings on an OverScroller, which computeScroll steps frame
 * by frame. Single taps hit-test the recorded bounds and open the tapped event; scrollToLabel and
 * scrollToTimeSlot jump horizontally to a matching slot.
 */
package com.velnevio.mydefaultpname.glance;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.GlanceStyles;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static java.util.Calendar.HOUR;
import static java.util.Calendar.MINUTE;

/**
 * GlanceView implements a gantt-chart-like view to show events over time
 */
public class GlanceView extends View {
    // dependencies
    private final Context context;
    /**
     * Receives every touch from onTouchEvent and reports drags, flings and taps to
     * gestureListener.
     */
    private GestureDetectorCompat gestureDetector;
    /**
     * Runs flings; computeScroll copies its current position into scrollOffset on each animation
     * frame.
     */
    private OverScroller scroller;

    /**
     * Scratch calendar shared by ceilToHour and setEvents, so each use overwrites the time left by
     * the one before.
     */
    private Calendar calendar = Calendar.getInstance();

    // gesture handling
    private enum Direction {
        /**
         * LEFT and RIGHT mark a horizontal drag, VERTICAL a vertical one, NONE that no direction
         * has been chosen yet.
         */
        NONE, LEFT, RIGHT, VERTICAL
    }

    /**
     * Chosen on the first onScroll of a drag and may flip between LEFT and RIGHT during it;
     * cleared on each down and on the up that ends a drag without a fling.
     */
    private Direction scrollDirection = Direction.NONE;

    // row labels
    private Set<String> rowKeys = new LinkedHashSet<>();
    private List<GlanceEvent> events;
    /**
     * When false, onDraw sorts the row keys alphabetically on every frame; when true, rows keep
     * the order setEvents added them in.
     */
    private boolean keepRowsOrder = false;

    // state variables
    private int rowCount = 0;
    /**
     * Cached size of timeSlots, used to limit horizontal scrolling in onDraw.
     */
    private int timeSlotCount = 0;
    /**
     * Holds one slot per hour of each span, spans in first-seen order, so a slot's list index is
     * its column number.
     */
    private List<GlanceTimeSlot> timeSlots = new ArrayList<>(10);
    /**
     * Row key to that row's events; onDraw writes their bounds and onSingleTapConfirmed reads
     * them.
     */
    private Map<String, List<PlacedEvent>> eventsByRow = new HashMap<>();
    /**
     * Span key to an hour-aligned range covering all its events; insertion order decides the order
     * of the columns.
     */
    private LinkedHashMap<String, TimeSpan> spansByKey = new LinkedHashMap<>(10);

    // variables for scrolling
    private PointF scrollOffset = new PointF(0, 0);

    /**
     * Recomputed at the start of each onDraw with integer division, e.g. width 1080, labelWidth
     * 100 and 3 visible columns give 980 / 3 = 326.
     */
    float columnWidth;                        // onscreen width per time slot
    /**
     * Height of the bounding box of a fixed sample text in the row label paint; only used for the
     * vertical fling limit.
     */
    float textHeight;                    // prepare onscreen height per time label
    /**
     * Same measurement taken with the bold time label paint.
     */
    float headerTextHeight;
    /**
     * Set in onDraw to two header text heights plus three paddings, e.g. 2 * 30 + 3 * 10 = 90.
     */
    float headerHeight;                    // prepare onscreen height per header
    /**
     * Kept between frames; set to the header label of the last visible slot whose column label
     * starts left of the chart's middle.
     */
    private String currentHeaderLabel;


    // hold references to drawing tools to prevent object creation in onDraw
    private Paint timeLabelPaint;
    private TextPaint rowLabelPaint;
    private Paint headerTextPaint;
    private Paint backgroundPaint;

    /**
     * Reused for every event box; its color is set per event and its style switched for the
     * highlight outline and back.
     */
    private Paint eventPaint;
    // events onscreen
    private List<PlacedEvent> allEvents = new ArrayList<>();
    /**
     * Built lazily on the first tap after setEvents, which resets it to null.
     */
    private List<PlacedEvent> tappableEvents = null;


    private TextPaint eventTextPaint;

    /**
     * Only checked for null and cast to GlanceActivityTapHandler to reach its activity.
     */
    private GlanceTapListener tapListener;

    /**
     * Direction of a running fling, set in onFling; while it is not NONE, computeScroll can end
     * the fling and onTouchEvent leaves the direction alone on release.
     */
    private Direction lockedDirection = Direction.NONE;

    // attributes from the view's styled attributes
    private int defaultEventColor = Color.parseColor("#9fc6e7");
    /**
     * Once a locked fling slows to this speed, computeScroll ends it.
     */
    private int minFlingVelocity = 0;
    /**
     * A drag must move further than this in one scroll event to reverse between LEFT and RIGHT.
     */
    private int touchSlop = 0;
    /**
     * Its default is in sp; the constructor converts it to pixels.
     */
    private int headerTextSize = 12;
    private int ruleSpacing = 10;
    private int textColor = 0xFF000000; // color for header text, row labels
    private int headerPadding = 10;
    private int backgroundColor = 0xFFFFFFFF;
    private int eventTextSize = 12;
    private int eventTextColor = 0xFF000000;
    private int eventPadding = 8;
    private int extraPadding = 0;
    /**
     * Multiplies horizontal drags and flings only; vertical movement is not scaled.
     */
    private float scrollSpeedFactor = 1; // gesture speed multiplier
    private int eventCornerRadius = 0;
    /**
     * Only consulted in onFling, so drags still scroll when this is false.
     */
    private boolean horizontalScrollEnabled = true;
    private boolean verticalScrollEnabled = true;
    /**
     * Pixel width of the row label column on the left.
     */
    private int labelWidth = 100;
    private int rowHeight = 100;
    private int visibleColumns = 3;
    private int gridColor = Color.rgb(230, 230, 230);
    private int gridStrokeWidth = 2;

    private int defaultPadding = 10;

    /**
     * Gap between the label column and the first time column, added to every column and box x and
     * to the horizontal scroll limit.
     */
    private int labelOffset = 100;

    /**
     * Interface to use for detecting taps in a GlanceView
     */
    public interface GlanceTapListener {
    }

    public GlanceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Rounds up to the next hour only when the minute is above zero, e.g. 10:20 becomes 11:00 and
     * 10:00 stays; seconds and milliseconds are kept, so 10:20:15 becomes 11:00:15.
     */
    private long ceilToHour(long unixMillis) {

        calendar.setTimeInMillis(unixMillis);
        if (calendar.get(MINUTE) > 0) {
            calendar.add(HOUR, 1);
            calendar.set(MINUTE, 0);
        }

        return calendar.getTimeInMillis();

    }

    /**
     * Reads styled attributes, each falling back to the field's current default, then builds the
     * paints and measures text once so onDraw creates no paints.
     */
    public GlanceView(Context context, AttributeSet attributeset, int defStyleAttr) {
        super(context, attributeset, defStyleAttr);

        this.context = context;
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attributeset, GlanceStyles.GLANCE_VIEW, 0, 0);

        // The finally block recycles the TypedArray even if a read throws.
        try {
            // The text size fallbacks are converted from sp to pixels; the other dimension
            // fallbacks are used directly as pixels.
            headerTextSize = styledAttributes.getDimensionPixelSize(17,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, headerTextSize,
                            context.getResources().getDisplayMetrics()));
            ruleSpacing = styledAttributes.getDimensionPixelSize(6, ruleSpacing);
            defaultPadding = styledAttributes.getDimensionPixelSize(1, defaultPadding);
            textColor = styledAttributes.getColor(7, textColor);
            visibleColumns = styledAttributes.getInteger(13, visibleColumns);
            headerPadding = styledAttributes.getDimensionPixelSize(9, headerPadding);
            backgroundColor = styledAttributes.getColor(8, backgroundColor);
            gridColor = styledAttributes.getColor(15, gridColor);
            gridStrokeWidth = styledAttributes.getDimensionPixelSize(16, gridStrokeWidth);
            eventTextSize = styledAttributes.getDimensionPixelSize(5,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, eventTextSize, context.getResources().getDisplayMetrics()));
            eventTextColor = styledAttributes.getColor(4, eventTextColor);
            eventPadding = styledAttributes.getDimensionPixelSize(3, eventPadding);
            extraPadding = styledAttributes.getDimensionPixelSize(14, extraPadding);
            scrollSpeedFactor = styledAttributes.getFloat(19, scrollSpeedFactor);
            eventCornerRadius = styledAttributes.getDimensionPixelSize(2, eventCornerRadius);
            horizontalScrollEnabled = styledAttributes.getBoolean(10, horizontalScrollEnabled);
            verticalScrollEnabled = styledAttributes.getBoolean(18, verticalScrollEnabled);
            labelWidth = styledAttributes.getDimensionPixelSize(11, labelWidth);
            rowHeight = styledAttributes.getDimensionPixelSize(0, rowHeight);
            labelOffset = styledAttributes.getDimensionPixelSize(12, labelOffset);
        } finally {
            styledAttributes.recycle();
        }

        Region.Op clipOp;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            clipOp = Region.Op.REPLACE;
        } else {
            clipOp = Region.Op.INTERSECT;
        }

        // Field initializers run before the constructor body, so gestureListener is already set
        // here although it is declared further down.
        gestureDetector = new GestureDetectorCompat(context,
                gestureListener);

        scroller = new OverScroller(context, new FastOutLinearInInterpolator());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        rowLabelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        rowLabelPaint.setTextSize(headerTextSize);
        rowLabelPaint.setColor(textColor);

        Rect bounds = new Rect();
        // The height of this fixed sample text serves as the height of a row label line.
        rowLabelPaint.getTextBounds("00 PM", 0, 5, bounds);
        textHeight = bounds.height();

        timeLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeLabelPaint.setColor(textColor);
        timeLabelPaint.setTextAlign(Paint.Align.LEFT);
        timeLabelPaint.setTextSize(headerTextSize);
        timeLabelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        timeLabelPaint.getTextBounds("00 PM", 0, 5, bounds);
        headerTextHeight = bounds.height();

        headerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerTextPaint.setColor(textColor);
        headerTextPaint.setTextAlign(Paint.Align.CENTER);
        headerTextPaint.setTextSize(headerTextSize);
        headerTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(gridStrokeWidth);
        gridPaint.setColor(gridColor);

        eventPaint = new Paint();
        eventPaint.setColor(Color.rgb(174, 208, 238));
        // The box stroke width comes from a dimension resource.
        eventPaint.setStrokeWidth(getResources().getDimension(R.dimen.glance_stroke_width));

        eventTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG |
                TextPaint.LINEAR_TEXT_FLAG);
        eventTextPaint.setStyle(Paint.Style.FILL);
        eventTextPaint.setColor(eventTextColor);
        eventTextPaint.setTextSize(eventTextSize);
    }

    // clears both the current and the locked scroll direction
    private void resetScrollState() {
        scrollDirection = lockedDirection = Direction.NONE;
    }

    /**
     * Called by the framework while drawing; a finished fling clears the locked direction, a
     * locked fling at or below the minimum fling velocity has its direction state cleared and this
     * frame neither moves the offset nor requests another frame, and otherwise the scroller
     * advances and the next frame is requested.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.isFinished()) {
            if (lockedDirection != Direction.NONE) {
                resetScrollState();
            }
        } else if (lockedDirection != Direction.NONE
                && scroller.getCurrVelocity() <= minFlingVelocity) {
            resetScrollState();
        } else if (scroller.computeScrollOffset()) {
            scrollOffset.y = scroller.getCurrY();
            scrollOffset.x = scroller.getCurrX();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private Paint gridPaint;

    /**
     * Pairs an event with the box it occupied in the last frame; bounds starts null and stays null
     * while the event is not drawn.
     */
    private class PlacedEvent {
        public GlanceEvent event;
        public RectF bounds;

        public PlacedEvent(GlanceEvent event, RectF bounds) {
            this.event = event;
            this.bounds = null;
        }
    }

    /**
     * Immutable millisecond range; setEvents puts a new one in the map instead of changing an
     * existing one.
     */
    static class TimeSpan {
        final long startUnix;
        final long endUnix;

        public TimeSpan(long startUnix, long endUnix) {
            this.startUnix = startUnix;
            this.endUnix = endUnix;
        }

        @Override
        public String toString() {
            return "TimeSpan{startUnix=" + startUnix + ", endUnix=" + endUnix + '}';
        }
    }

    /**
     * Draws in layers, each covering what the one before drew in its area: grid, header background
     * and time labels, label column background, then per row its event boxes and label, and
     * finally the top-left corner.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        columnWidth = (getWidth() - labelWidth) / visibleColumns;
        headerHeight = 2 * headerTextHeight + 3 * headerPadding;

        // Lower bound so the last row ends at the bottom edge; when the rows are shorter than the
        // view this bound is positive, e.g. 1000 - 5 * 100 - 90 = 410, and the next check forces
        // 0.
        if (scrollOffset.y < getHeight() - rowHeight * rowCount - headerHeight) {
            scrollOffset.y = getHeight() - rowHeight * rowCount - headerHeight;
        }
        if (scrollOffset.y > 0) {
            scrollOffset.y = 0;
        }
        // Same limit horizontally, so the last column ends at the right edge including the label
        // width and labelOffset.
        if (scrollOffset.x < getWidth() - columnWidth * timeSlotCount - labelWidth - labelOffset) {
            scrollOffset.x = getWidth() - columnWidth * timeSlotCount - labelWidth - labelOffset;
        }
        if (scrollOffset.x > 0) {
            scrollOffset.x = 0;
        }

        // draw column separator lines
        int col = (int) -Math.ceil(scrollOffset.x / columnWidth);
        float x = scrollOffset.x + col * columnWidth + labelWidth + labelOffset;
        for (int i = col + 1; i <= visibleColumns + col + 1; i++) {
            canvas.drawLine(x, headerHeight, x, getHeight(), gridPaint);
            x += columnWidth;
        }

        // draw row separator lines
        col = (int) -Math.ceil(scrollOffset.x / columnWidth);
        x = scrollOffset.x + labelWidth;
        // Four floats per line, sized for one line per visible row for each visible column plus
        // one.
        float[] pts = new float[(visibleColumns + 1) * ((int) ((getHeight() - headerHeight) / rowHeight) + 1) * 4];
        // Bounds are cleared first so events not drawn this frame cannot be hit by a tap.
        for (List<PlacedEvent> row : eventsByRow.values()) for (PlacedEvent pe : row) pe.bounds = null;

        for (int i = col + 1; i <= visibleColumns + col + 1; i++) {
            int ptsIndex = 0;
            for (int j = 1; j < rowCount; j++) {
                // The +10 matches the y used for row tops further down, so each line falls on a
                // row's top edge.
                float lineY = headerHeight + scrollOffset.y + rowHeight * j + 10;
                // Only lines strictly between the header and the bottom edge are written.
                if (lineY > headerHeight && lineY < getHeight()) {
                    pts[ptsIndex++] = labelWidth;
                    pts[ptsIndex++] = lineY;
                    pts[ptsIndex++] = getWidth();
                    pts[ptsIndex++] = lineY;
                }
            }
            canvas.drawLines(pts, gridPaint);
        }
        canvas.save();
        canvas.clipRect(labelWidth, 0, getWidth(), headerHeight);
        canvas.restore();

        // draw a white box behind the row and column headers
        canvas.drawRect(0, 0, getWidth(), headerHeight, backgroundPaint);


        // Starts at the left edge of column col; the loop stops once a label starts past the right
        // edge.
        float labelX = scrollOffset.x + col * columnWidth + labelWidth + labelOffset;
        for (int i = col; i < timeSlotCount && i >= 0; i++) {
            // The middle of the chart area, e.g. (1080 - 100) / 2 + 100 = 590: with columns at 26,
            // 352 and 678 the slot at 352 gives the header label.
            if (labelX < labelWidth + (getWidth() - labelWidth) / 2)
                currentHeaderLabel = timeSlots.get(i).getHeaderLabel();
            // Left-aligned at the column's left edge, with its baseline one header padding above
            // the header's bottom.
            canvas.drawText(timeSlots.get(i).getColumnLabel(), labelX, headerHeight - headerPadding, timeLabelPaint);
            labelX += columnWidth;
            if (labelX > getWidth()) {
                break;
            }
        }
        // no header label exists before any time slot has been shown
        if (currentHeaderLabel != null) {
            // Centered over the chart area, with its baseline one padding plus one text height
            // from the top.
            canvas.drawText(currentHeaderLabel, labelWidth + (getWidth() - labelWidth) / 2, headerPadding + headerTextHeight, headerTextPaint);
        }

        // draw row labels
        canvas.save();
        canvas.clipRect(0, 0, labelWidth, getHeight());
        canvas.restore();
        // Opaque label column background, drawn over the grid and before the labels.
        canvas.drawRect(0, 0, labelWidth, getHeight(), backgroundPaint);

        // Copied to a list so rows can be sorted and indexed; the index sets each row's y.
        ArrayList<String> rowKeysList = new ArrayList<String>(rowKeys);
        if (!keepRowsOrder) Collections.sort(rowKeysList);

        for (int i = 0, rowKeysListSize = rowKeysList.size(); i < rowKeysListSize; i++) {
            // Top of row i; rows starting at or below the bottom edge, or far above the header,
            // are skipped with their boxes and labels.
            float y = headerHeight + 10 + scrollOffset.y + rowHeight * i;
            if (y >= getHeight() || y < -headerHeight - 10) continue;

            String rowKey = rowKeysList.get(i);
            // A row without events still gets its label.
            List<PlacedEvent> events = eventsByRow.get(rowKey);
            if (events != null && events.size() > 0) {
                x = scrollOffset.x + labelWidth;
                float top = y + gridStrokeWidth;
                for (int j = 0; j < events.size(); j++) {
                    float bottom = top + rowHeight - gridStrokeWidth * 2;
                    // Left edge from the slot's column plus the start minute's share of a column,
                    // e.g. column 2 at 10:30 with width 326 gives 2 * 326 + 0.5 * 326 = 815 before
                    // the offsets; indexOf returns the first equal slot, so an hour repeated by
                    // several spans maps to its first column.
                    float left = x + gridStrokeWidth / 2 + events.get(j).event.getStartCalendar().get(MINUTE) / 60f * columnWidth + columnWidth * timeSlots.indexOf(events.get(j).event.getTimeSlot()) + labelOffset;
                    // Width is the duration in hours times columnWidth, e.g. 90 minutes gives 1.5
                    // * 326 = 489, less one stroke width.
                    float right = left + ((events.get(j).event.getEndCalendar().getTimeInMillis() - events.get(j).event.getStartCalendar().getTimeInMillis()) / (float) TimeUnit.HOURS.toMillis(1)) * (columnWidth) - gridStrokeWidth;
                    // Empty or off-screen boxes are skipped and keep null bounds, so taps cannot
                    // hit them.
                    if (left >= right || left >= getWidth() || top >= getHeight() || right <= labelWidth || bottom <= headerHeight) {
                        events.get(j).bounds = null;
                        continue;
                    }
                    events.get(j).bounds = new RectF(left, top, right, bottom);
                    // A color of 0 selects the default event color.
                    eventPaint.setColor(
                            events.get(j).event.getColor() == 0 ? defaultEventColor : events.get(j).event.getColor());


                    canvas.save();
                    // Clips the box to the chart area so it never overdraws the header or the
                    // label column.
                    canvas.clipRect(labelWidth, Math.max(top, headerHeight), right, Math.min(bottom, getHeight()));
                    canvas.drawRoundRect(
                            events.get(j).bounds,
                            eventCornerRadius,
                            eventCornerRadius,
                            eventPaint);

                    // Highlighted events get a yellow outline over the fill; the style goes back
                    // to fill, and the next event sets its own color.
                    if (events.get(j).event.isHighlighted()) {
                        eventPaint.setStyle(Paint.Style.STROKE);
                        eventPaint.setColor(Color.YELLOW);
                        canvas.drawRoundRect(
                                events.get(j).bounds,
                                eventCornerRadius,
                                eventCornerRadius,
                                eventPaint);
                        eventPaint.setStyle(Paint.Style.FILL);
                    }

                    GlanceEvent event = events.get(j).event;
                    RectF rect = events.get(j).bounds;

                    // No text when the box is narrower or lower than the padding on both sides;
                    // the clip saved above is still restored.
                    if (rect.right - rect.left - 2 * eventPadding < 0 || rect.bottom - rect.top - 2 * eventPadding < 0) {
                        canvas.restore();
                        continue;
                    }
                    SpannableStringBuilder content = new SpannableStringBuilder();
                    if (event.getText() != null) {
                        // Event text is parsed as HTML, so markup in it is rendered as styling.
                        content.append(Html.fromHtml(event.getText()));
                    }

                    float boxHeight = rect.bottom - top;

                    // Height available for text inside the event box
                    int maxTextHeight = (int) ((boxHeight) - 2 * eventPadding);

                    {
                        // Text width is the box width less padding on both sides.
                        int textWidth = (int) (rect.right - left - 2 * eventPadding);

                        eventTextPaint.setColor(event.getTextColor());

                        StaticLayout layout = new StaticLayout(
                                content, eventTextPaint,
                                textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

                        // Only draw text if at least one line fits
                        int lineHeight = layout.getHeight() / layout.getLineCount();
                        if (maxTextHeight >= lineHeight) {
                            // Ellipsize to as many lines as fit, dropping one line per try until the layout fits
                            int maxLines = maxTextHeight / lineHeight;
                            do {
                                layout = new StaticLayout(
                                        TextUtils.ellipsize(content, eventTextPaint, maxLines * textWidth, TextUtils.TruncateAt.END), eventTextPaint,
                                        (int) (rect.right - left - 2 * eventPadding), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                                --maxLines;
                            } while (layout.getHeight() > maxTextHeight);

                            canvas.save();
                            // Moves the origin to the padded top-left corner of the box, since the
                            // layout draws from (0, 0).
                            canvas.translate(left + eventPadding, top + eventPadding);
                            layout.draw(canvas);
                            canvas.restore();
                        }
                    }

                    // Matches the save made before the box's clip, so the next event starts
                    // unclipped.
                    canvas.restore();
                }
            }

            canvas.save();
            canvas.clipRect(0, 0, labelWidth, getHeight());
            canvas.restore();
            // Ellipsized to twice the label width and laid out within one label width, so a long
            // key wraps onto about two lines.
            String displayText = TextUtils.ellipsize(rowKey, eventTextPaint,
                    labelWidth * 2, TextUtils.TruncateAt.END).toString();
            StaticLayout textLayout = new StaticLayout(displayText, rowLabelPaint,
                    labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
            canvas.save();
            // The label's top is aligned with its row's top.
            canvas.translate(0, y);
            textLayout.draw(canvas);
            canvas.restore();
        }

        canvas.save();
        canvas.clipRect(0, 0, labelWidth, headerHeight);
        canvas.restore();
        // Covers the corner where the header meets the label column, drawn last so nothing
        // scrolled there shows.
        canvas.drawRect(0, 0, labelWidth, headerHeight, backgroundPaint);
    }

    /**
     * The detector runs first, so a fling has already set lockedDirection; on release without a
     * fling the direction is cleared so the next drag chooses anew.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean retVal = gestureDetector.onTouchEvent(e);

        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (lockedDirection == Direction.NONE) {
                if (scrollDirection == Direction.RIGHT
                        || scrollDirection == Direction.LEFT) {
                    resetScrollState();
                }
                scrollDirection = Direction.NONE;
            }
        }

        return retVal;
    }

    /**
     * Jumps so the first slot whose header label starts with the given text opens the chart area;
     * it uses the columnWidth of the last frame, e.g. slot 4 with width 326 gives -1304, and
     * onDraw clamps it. With no match only the fling is stopped.
     */
    public void scrollToLabel(String label) {
        scroller.forceFinished(true);
        resetScrollState();
        for (int i = 0; i < timeSlots.size(); ++i) {
            if (timeSlots.get(i).getHeaderLabel().startsWith(label)) {
                scrollOffset.x = -i * columnWidth ;
                invalidate();
                break;
            }
        }
    }

    /**
     * Same jump as scrollToLabel, matching the slot by equals instead of by label prefix.
     */
    public void scrollToTimeSlot(GlanceTimeSlot time) {
        scroller.forceFinished(true);
        resetScrollState();
        for (int i = 0; i < timeSlots.size(); ++i) {
            if (time.equals(timeSlots.get(i))) {
                scrollOffset.x = -i * columnWidth ;
                invalidate();
                break;
            }
        }
    }

    public void setTapListener(GlanceTapListener listener) {
        this.tapListener = listener;
    }

    /**
     * Rebuilds all derived state, so a later call replaces what an earlier one placed. A non-empty
     * rowKeys fixes the rows, and events with other row keys are stored but get no row; an empty
     * one takes rows from the events in first-seen order.
     */
    public void setEvents(List<GlanceEvent> allEvents, List<String> rowKeys, boolean keepRowsOrder) {
        this.events = allEvents;
        this.keepRowsOrder = keepRowsOrder;
        // a later call replaces what an earlier one placed
        this.rowKeys.clear();
        spansByKey.clear();
        eventsByRow.clear();
        this.allEvents.clear();
        timeSlots.clear();
        tappableEvents = null;

        if (rowKeys.size() > 0) {
            this.rowKeys.addAll(rowKeys);
        }

        // Sort events into containers for lookup and calculate the time span per key
        for (int i = 0; i < allEvents.size(); ++i) {
            GlanceEvent event = allEvents.get(i);

            // The first event of a span key sets the start floored to its hour and the end rounded
            // up, e.g. 09:45 to 11:10 becomes 09:00 to 12:00; later events can only extend the
            // end, so the start stays that of the first event seen.
            if (spansByKey.get(event.getSpanKey()) == null) {
                long startUnix = event.getStartTime();
                calendar.setTimeInMillis(startUnix);
                calendar.set(MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                startUnix = calendar.getTimeInMillis();
                long endUnix = ceilToHour(event.getEndTime());
                spansByKey.put(event.getSpanKey(), new TimeSpan(startUnix, endUnix));
            } else {
                TimeSpan existingSpan = spansByKey.get(event.getSpanKey());
                long endUnix = ceilToHour(event.getEndTime());
                if (endUnix < existingSpan.endUnix) endUnix = existingSpan.endUnix;
                spansByKey.put(event.getSpanKey(), new TimeSpan(existingSpan.startUnix, endUnix));
            }

            // Checks the parameter, not the field, so rows are collected from events only when the
            // caller passed none.
            if (rowKeys.size() == 0) this.rowKeys.add(event.getRowKey());

            // Add to vertical lists
            List<PlacedEvent> verticalEvents;
            if (eventsByRow.containsKey(event.getRowKey())) {
                verticalEvents = eventsByRow.get(event.getRowKey());
            } else {
                verticalEvents = new ArrayList<>();
                eventsByRow.put(event.getRowKey(), verticalEvents);
            }

            // allEvents and eventsByRow get separate PlacedEvent objects; only the ones in
            // eventsByRow receive bounds in onDraw.
            this.allEvents.add(new PlacedEvent(event, null));
            verticalEvents.add(new PlacedEvent(event, null));
        }

        for (Map.Entry<String, TimeSpan> entry : spansByKey.entrySet()) {

            // add one time slot per hour of the span
            int hourRange = (int) TimeUnit.MILLISECONDS.toHours(entry.getValue().endUnix - entry.getValue().startUnix);
            calendar.setTimeInMillis(entry.getValue().startUnix);
            for (int i = 0; i < hourRange; ++i) {
                timeSlots.add(new GlanceTimeSlot(calendar.getTimeInMillis()));
                calendar.add(HOUR, 1);
            }
        }

        // Cached for the scroll limits in onDraw and the fling limits.
        rowCount = this.rowKeys.size();
        timeSlotCount = timeSlots.size();
        invalidate();
    }

    /**
     * Custom gesture detector listener to handle scrolling/flinging
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Returns true so the detector keeps reporting the rest of the gesture.
        @Override
        public boolean onDown(MotionEvent e) {
            // a touch stops a running fling, so computeScroll leaves the drag's offset alone
            scroller.forceFinished(true);
            resetScrollState();
            return true;
        }

        // distanceX is the previous minus the current position, so it is positive when the finger
        // moves left. NONE picks a direction from the dominant axis, LEFT and RIGHT reverse only
        // when a horizontal step exceeds touchSlop the other way, and VERTICAL holds for the whole
        // drag.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            switch (scrollDirection) {
                case LEFT:

                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (distanceX < -touchSlop) {
                            scrollDirection = Direction.RIGHT;
                        }
                    }
                    break;
                case RIGHT:
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (distanceX > touchSlop) {
                            scrollDirection = Direction.LEFT;
                        }
                    }
                    break;
                case NONE:
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (distanceX > 0) {
                            scrollDirection = Direction.LEFT;
                        } else {
                            scrollDirection = Direction.RIGHT;
                        }
                    } else {
                        scrollDirection = Direction.VERTICAL;
                    }
                    break;
            }

            switch (scrollDirection) {
                case LEFT:
                case RIGHT:
                    // Subtracting the distance moves content with the finger: a rightward drag
                    // raises the offset toward 0, showing earlier columns.
                    scrollOffset.x -= distanceX * scrollSpeedFactor;
                    ViewCompat.postInvalidateOnAnimation(GlanceView.this);
                    break;
                case VERTICAL:
                    scrollOffset.y -= distanceY;
                    ViewCompat.postInvalidateOnAnimation(GlanceView.this);
                    break;
            }

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            // A fling in a disabled direction is consumed without scrolling.
            if ((scrollDirection == Direction.LEFT
                    && !horizontalScrollEnabled)
                    || (scrollDirection == Direction.RIGHT
                    && !horizontalScrollEnabled)
                    || (scrollDirection == Direction.VERTICAL
                    && !verticalScrollEnabled)) {
                return true;
            }

            scroller.forceFinished(true);
            // Locking the direction lets computeScroll and onTouchEvent tell a running fling from
            // a drag.
            lockedDirection = scrollDirection;

            switch (lockedDirection) {
                case LEFT:
                case RIGHT:

                    // Horizontal fling with unbounded x, left for onDraw to clamp; y may fall to
                    // the negative of the content height past the view height and rise to 0.
                    scroller.fling((int) scrollOffset.x, (int) scrollOffset.y,
                            (int) (velocityX * scrollSpeedFactor), 0,
                            Integer.MIN_VALUE, Integer.MAX_VALUE,
                            -(int) (rowCount * rowHeight + headerHeight + textHeight / 2 - getHeight())
                            , 0
                    );

                    break;
                case VERTICAL:
                    // Vertical fling; y velocity is not scaled by scrollSpeedFactor.
                    scroller.fling((int) scrollOffset.x, (int) scrollOffset.y,
                            0, (int) (velocityY),
                            Integer.MIN_VALUE, Integer.MAX_VALUE,
                            -(int) (rowCount * rowHeight + headerHeight + textHeight / 2 - getHeight())
                            , 0
                    );
                    break;
            }

            ViewCompat.postInvalidateOnAnimation(GlanceView.this);


            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Gathers events from every row once and reuses them until setEvents clears the list.
            if (tappableEvents == null) {
                tappableEvents = new ArrayList<>();
                for (String row : eventsByRow.keySet()) {
                    tappableEvents.addAll(eventsByRow.get(row));
                }
            }

            if (tapListener != null) {
                List<PlacedEvent> reversedEvents = new ArrayList<>(tappableEvents);
                // Within a row, later events are drawn over earlier ones, so checking in reverse
                // lets the box on top win.
                Collections.reverse(reversedEvents);
                for (PlacedEvent event : reversedEvents) {
                    if (event.bounds == null) continue;
                    // Strict comparisons, so a tap exactly on a box edge misses it.
                    if (e.getX() > event.bounds.left
                            && e.getX() < event.bounds.right
                            && e.getY() > event.bounds.top
                            && e.getY() < event.bounds.bottom
                            ) {
                        // Only the first hit is opened, in the listener's activity, by the event's
                        // id.
                        ActivityLauncher.startPresentationDisplay(((GlanceActivityTapHandler) tapListener).activity, event.event.getId());
                        return super.onSingleTapConfirmed(e);
                    }
                }
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    };
}
