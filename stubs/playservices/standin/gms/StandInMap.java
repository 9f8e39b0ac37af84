// Stands in for a map of the Google Play services app (what SupportMapFragment shows; the app is not on
// this machine): keeps what the app draws (markers, polylines, polygons, circles, camera, listeners),
// answers camera and projection questions in Web Mercator, fires the app's listeners as a tap would,
// and draws what it holds plainly (dots, lines, circles on a light ground) so that a screenshot shows it.
package standin.gms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzab;
import com.google.android.gms.maps.internal.zzaj;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzc;
import com.google.android.gms.maps.internal.zzh;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class StandInMap {

    /** A camera update: the camera it leads to from the map's current one. */
    interface Update {
        CameraPosition apply(StandInMap map);
    }

    private interface Call {
        Object run() throws Exception;
    }

    private final Context context;
    private final float density;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Shape state = new Shape(null, null); // map type, my-location flag, listeners, adapter
    /**
     * The settings start empty, so every getter, such as isZoomGesturesEnabled, gives false until
     * the app sets it. The real UiSettings starts with zoom and scroll gestures, the compass and
     * the my-location button enabled.
     */
    private final Shape ui = new Shape(null, IUiSettingsDelegate.class);
    private final List<Shape> markers = new ArrayList<>(), polylines = new ArrayList<>(), polygons = new ArrayList<>(), circles = new ArrayList<>();
    private final Object delegate = PlayServices.proxy(IGoogleMapDelegate.class, this::onMap);
    private final FrameLayout view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private View infoWindow;
    private Shape shown;

    StandInMap(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        view = new Drawing();
        state.props.put("MapType", 1);
    }

    /** The fragment's or view's delegate around this map. */
    Object lifecycle(Class<?> type) {
        PlayServices.MAPS.add(this);
        return PlayServices.proxy(type, (p, m, a) -> {
            switch (m.getName()) {
                case "getMap": return delegate;
                case "getMapAsync": ready(a[0]); return null;
                case "isReady": return true;
                case "onDestroy": PlayServices.MAPS.remove(this); return null;
                case "onCreateView": case "getView":
                    if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                    return ObjectWrapper.wrap(view);
                default: return none(m.getReturnType());
            }
        });
    }

    private Object onMap(Object p, Method m, Object[] a) throws Throwable {
        switch (m.getName()) {
            case "getCameraPosition": return camera;
            // This stub gives a fixed 21. On the real map the maximum zoom depends on the map type
            // and on the place shown.
            case "getMaxZoomLevel": return 21f;
            case "getMinZoomLevel": return 2f;
            case "moveCamera": case "animateCamera": case "animateCameraWithCallback": case "animateCameraWithDurationAndCallback":
                // The camera jumps at once, and a callback's onFinish runs before this call
                // returns. The real map animates over time and reports the finish later.
                move((Update) ObjectWrapper.unwrap((IObjectWrapper) a[0]));
                if (a[a.length - 1] instanceof zzc) ((zzc) a[a.length - 1]).onFinish();
                return null;
            case "addMarker": return add(markers, a[0], m);
            case "addPolyline": return add(polylines, a[0], m);
            case "addPolygon": return add(polygons, a[0], m);
            case "addCircle": return add(circles, a[0], m);
            // Ground and tile overlays go into a list that nothing keeps. So, unlike on the real
            // map, they are never drawn, never seen by tests and never touched by clear.
            case "addGroundOverlay": case "addTileOverlay": return add(new ArrayList<>(), a[0], m);
            case "clear":
                hideInfoWindow();
                for (List<Shape> list : List.of(markers, polylines, polygons, circles)) list.clear();
                view.invalidate();
                return null;
            case "getUiSettings": return ui.proxy;
            case "getProjection": return projection();
            case "getMapAsync": ready(a[0]); return null;
            case "getMyLocation": return Boolean.TRUE.equals(state.props.get("MyLocationEnabled")) ? PlayServices.lastFix() : null;
            default: return state.invoke(p, m, a);
        }
    }

    private void ready(Object callback) {
        main.post(() -> call(() -> {
            ((zzap) callback).zza((IGoogleMapDelegate) delegate);
            return null;
        }));
    }

    private Object add(List<Shape> list, Object options, Method m) throws ReflectiveOperationException {
        Shape shape = new Shape(list, m.getReturnType());
        for (Method getter : options.getClass().getMethods()) {
            String key = key(getter.getName());
            if (key != null && getter.getParameterCount() == 0 && getter.getDeclaringClass() != Object.class) {
                Object value = getter.invoke(options);
                shape.props.put(key, value instanceof BitmapDescriptor ? ObjectWrapper.unwrap(((BitmapDescriptor) value).zzb())
                        : value instanceof List ? new ArrayList<>((List<?>) value) : value);
            }
        }
        list.add(shape);
        view.invalidate();
        return shape.proxy;
    }

    private void move(Update update) {
        // Only the camera-idle listener is ever called, once per move. Camera-move-started and
        // camera-move listeners that the app sets are stored but never fired, though the real map
        // fires them as the camera changes.
        camera = update.apply(this);
        view.invalidate();
        // The map goes idle once it has moved; the app's camera-idle listener hears it then.
        main.post(() -> call(() -> {
            Object listener = state.props.get("OnCameraIdleListener");
            if (listener != null) ((zzn) listener).onCameraIdle();
            return null;
        }));
    }

    CameraPosition update(String name, Object[] a) {
        LatLng target = camera.target;
        double zoom = camera.zoom;
        switch (name) {
            case "zoomIn": zoom++; break;
            case "zoomOut": zoom--; break;
            case "zoomTo": zoom = (float) a[0]; break;
            case "zoomBy": case "zoomByWithFocus": zoom += (float) a[0]; break;
            case "scrollBy": target = fromScreen(camera, width() / 2.0 + (float) a[0], height() / 2.0 + (float) a[1]); break;
            case "newCameraPosition": return (CameraPosition) a[0];
            case "newLatLngZoom": zoom = (float) a[1]; target = (LatLng) a[0]; break;
            case "newLatLng": target = (LatLng) a[0]; break;
            case "newLatLngBounds": case "newLatLngBoundsWithSize":
                LatLngBounds bounds = (LatLngBounds) a[0];
                // Without a size, the real newLatLngBounds throws IllegalStateException while the
                // map has not been laid out. Here an unlaid view falls back to 320 by 470 dp
                // through width() and height().
                int pad = (int) a[a.length - 1], w = a.length == 4 ? (int) a[1] : width(), h = a.length == 4 ? (int) a[2] : height();
                double[] sw = world(bounds.southwest, 1), ne = world(bounds.northeast, 1);
                zoom = Math.log(Math.min((w - 2 * pad) / (ne[0] - sw[0]), (h - 2 * pad) / (sw[1] - ne[1])) / scale(0)) / Math.log(2);
                target = bounds.getCenter();
                break;
            default: break;
        }
        zoom = Math.min(21, zoom);
        return new CameraPosition(target, zoom >= 2 ? (float) zoom : 2, camera.tilt, camera.bearing);
    }

    private Object projection() {
        CameraPosition at = camera;
        return PlayServices.proxy(IProjectionDelegate.class, (p, m, a) -> {
            switch (m.getName()) {
                case "toScreenLocation": return ObjectWrapper.wrap(toScreen(at, (LatLng) a[0]));
                case "fromScreenLocation":
                    Point point = (Point) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                    return fromScreen(at, point.x, point.y);
                case "getVisibleRegion":
                    LatLngBounds bounds = bounds(at);
                    return new VisibleRegion(bounds.southwest, fromScreen(at, width(), height()), fromScreen(at, 0, 0), bounds.northeast, bounds);
                default: return none(m.getReturnType());
            }
        });
    }

    private LatLngBounds bounds(CameraPosition at) {
        return new LatLngBounds(fromScreen(at, 0, height()), fromScreen(at, width(), 0));
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : (int) (320 * density);
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : (int) (470 * density);
    }

    private double scale(double zoom) {
        return 256 * density * Math.pow(2, zoom);
    }

    private static double[] world(LatLng p, double scale) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return new double[]{(p.longitude / 360 + 0.5) * scale, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale};
    }

    /**
     * Screen points ignore the camera's tilt and bearing, which the real projection takes into
     * account. The same holds for fromScreen, bounds and the visible region built on them.
     */
    private Point toScreen(CameraPosition at, LatLng p) {
        double s = scale(at.zoom);
        double[] centre = world(at.target, s), q = world(p, s);
        return new Point((int) Math.round(width() / 2.0 + q[0] - centre[0]), (int) Math.round(height() / 2.0 + q[1] - centre[1]));
    }

    private LatLng fromScreen(CameraPosition at, double x, double y) {
        double s = scale(at.zoom);
        double[] centre = world(at.target, s);
        double wx = centre[0] + x - width() / 2.0, wy = centre[1] + y - height() / 2.0;
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - wy / s) * 2 * Math.PI)) - Math.PI / 2), wx / s * 360 - 180);
    }

    private void showInfoWindow(Shape marker) {
        Object adapter = state.props.get("InfoWindowAdapter");
        View window = adapter == null ? null : (View) call(() -> ObjectWrapper.unwrap(((zzh) adapter).zzh((zzt) marker.proxy)));
        if (window == null) {
            // The default window: a white frame around the adapter's contents, or title and snippet.
            View contents = adapter == null ? null : (View) call(() -> ObjectWrapper.unwrap(((zzh) adapter).zzi((zzt) marker.proxy)));
            if (contents == null) {
                if (marker.title() == null) return;
                contents = new TextView(context);
                ((TextView) contents).setText(marker.title() + (marker.snippet() == null ? "" : "\n" + marker.snippet()));
            }
            if (contents.getParent() != null) ((ViewGroup) contents.getParent()).removeView(contents);
            FrameLayout frame = new FrameLayout(context);
            frame.setBackgroundColor(Color.WHITE);
            frame.setPadding(8, 8, 8, 8);
            frame.addView(contents);
            window = frame;
        }
        hideInfoWindow();
        shown = marker;
        infoWindow = window;
        if (window.getParent() != null) ((ViewGroup) window.getParent()).removeView(window);
        // The window is added as a live view at the top centre of the map. The real map renders
        // the adapter's view once as an image and places it above the marker.
        view.addView(window, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL));
    }

    private void hideInfoWindow() {
        view.removeView(infoWindow);
        infoWindow = null;
        shown = null;
    }

    // ---- what runs and tests read and do

    public List<Shape> markers() {
        return visible(markers);
    }

    public List<Shape> polylines() {
        return visible(polylines);
    }

    public List<Shape> polygons() {
        return visible(polygons);
    }

    public List<Shape> circles() {
        return visible(circles);
    }

    public CameraPosition camera() {
        return camera;
    }

    /** The part of the world on screen. */
    public LatLngBounds bounds() {
        return bounds(camera);
    }

    /** A map setting by its delegate name: "MapType", "MyLocationEnabled", "OnMapClickListener"... */
    public Object get(String key) {
        return state.props.get(key);
    }

    public View view() {
        return view;
    }

    /** The info window on screen, or null. */
    public View infoWindow() {
        return infoWindow;
    }

    /** A tap on the map at that point. */
    public void click(LatLng point) {
        hideInfoWindow();
        Object listener = state.props.get("OnMapClickListener");
        if (listener != null) call(() -> {
            ((zzaj) listener).onMapClick(point);
            return null;
        });
    }

    /** A tap on a marker: the app's listener, else the camera centres on it and its info window opens. */
    public void clickMarker(Shape marker) {
        Object listener = state.props.get("OnMarkerClickListener");
        if (listener == null || !(boolean) call(() -> ((zzar) listener).zza((zzt) marker.proxy))) {
            move(map -> new CameraPosition(marker.position(), camera.zoom, camera.tilt, camera.bearing));
            showInfoWindow(marker);
        }
    }

    public void clickInfoWindow(Shape marker) {
        Object listener = state.props.get("OnInfoWindowClickListener");
        if (listener != null) call(() -> {
            ((zzab) listener).zze((zzt) marker.proxy);
            return null;
        });
    }

    private static List<Shape> visible(List<Shape> shapes) {
        return shapes.stream().filter(Shape::visible).collect(Collectors.toList());
    }

    private static Object call(Call call) {
        try {
            return call.run();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String key(String name) {
        return name.matches("(get|set)[A-Z].*") ? name.substring(3) : name.matches("is[A-Z].*") ? name.substring(2) : null;
    }

    static Object none(Class<?> type) {
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }

    /** A thing on the map (or the map's settings): what its options and setters gave it, by name. */
    public final class Shape implements InvocationHandler {
        final Map<String, Object> props = new HashMap<>();
        final Object proxy;
        private final List<Shape> list;

        Shape(List<Shape> list, Class<?> type) {
            this.list = list;
            proxy = type == null ? null : PlayServices.proxy(type, this);
        }

        @Override
        public Object invoke(Object p, Method m, Object[] a) {
            String name = m.getName();
            int count = a == null ? 0 : a.length;
            if (name.equals("equals") || count == 1 && m.getReturnType() == boolean.class && m.getParameterTypes()[0] == m.getDeclaringClass()) {
                return a[0] == p;
            } else if (name.equals("hashCode") || name.equals("zzj") && count == 0) {
                return System.identityHashCode(this);
            }
            switch (name) {
                case "toString": return toString();
                case "getId": return "s" + System.identityHashCode(this);
                case "remove":
                    list.remove(this);
                    if (shown == this) hideInfoWindow();
                    view.invalidate();
                    return null;
                case "showInfoWindow": showInfoWindow(this); return null;
                case "hideInfoWindow": if (shown == this) hideInfoWindow(); return null;
                case "isInfoWindowShown": return shown == this;
                case "zzg": props.put("Icon", ObjectWrapper.unwrap((IObjectWrapper) a[0])); view.invalidate(); return null;
                case "zze": props.put("Tag", a[0]); return null;
                case "zzk": return props.get("Tag");
                default: break;
            }
            String key = key(name);
            if (key != null && name.startsWith("set") && count == 1) {
                props.put(key, a[0]);
                view.invalidate();
                return m.getReturnType() == boolean.class ? true : null;
            }
            return key != null && count == 0 && props.containsKey(key) ? props.get(key) : none(m.getReturnType());
        }

        @Override
        public String toString() {
            return "Shape" + props;
        }

        public Object get(String key) {
            return props.get(key);
        }

        public LatLng position() {
            return (LatLng) props.get("Position");
        }

        public String title() {
            return (String) props.get("Title");
        }

        public String snippet() {
            return (String) props.get("Snippet");
        }

        @SuppressWarnings("unchecked")
        public List<LatLng> points() {
            return (List<LatLng>) props.get("Points");
        }

        public boolean visible() {
            return !Boolean.FALSE.equals(props.get("Visible"));
        }

        int colour(String key) {
            return props.get(key) instanceof Integer ? (int) props.get(key) : Color.BLACK;
        }

        float number(String key) {
            return props.get(key) instanceof Number ? ((Number) props.get(key)).floatValue() : 0;
        }
    }

    private final class Drawing extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Drawing() {
            super(context);
            setWillNotDraw(false);
        }

        private Path path(List<LatLng> points) {
            Path path = new Path();
            for (LatLng point : points) {
                Point s = toScreen(camera, point);
                if (path.isEmpty()) path.moveTo(s.x, s.y); else path.lineTo(s.x, s.y);
            }
            return path;
        }

        private void stroke(Canvas canvas, Path path, int colour, float width) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(colour);
            paint.setStrokeWidth(width);
            canvas.drawPath(path, paint);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFFF1EEE8);
            for (Shape s : polygons()) {
                Path path = path(s.points());
                path.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(s.colour("FillColor"));
                canvas.drawPath(path, paint);
                stroke(canvas, path, s.colour("StrokeColor"), s.number("StrokeWidth"));
            }
            for (Shape s : polylines()) {
                stroke(canvas, path(s.points()), s.colour("Color"), s.number("Width"));
            }
            for (Shape s : circles()) {
                LatLng centre = (LatLng) s.get("Center");
                Point o = toScreen(camera, centre);
                float r = (float) (s.number("Radius") * scale(camera.zoom) / (40075016.686 * Math.cos(Math.toRadians(centre.latitude))));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(s.colour("FillColor"));
                canvas.drawCircle(o.x, o.y, r, paint);
                Path ring = new Path();
                ring.addCircle(o.x, o.y, r, Path.Direction.CW);
                stroke(canvas, ring, s.colour("StrokeColor"), s.number("StrokeWidth"));
            }
            for (Shape s : markers()) {
                Point o = toScreen(camera, s.position());
                Object icon = s.get("Icon");
                if (icon instanceof Bitmap) {
                    Bitmap b = (Bitmap) icon;
                    canvas.drawBitmap(b, o.x - s.number("AnchorU") * b.getWidth(), o.y - s.number("AnchorV") * b.getHeight(), null);
                    continue;
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(icon instanceof Float ? Color.HSVToColor(new float[]{(float) icon, 1, 1}) : 0xFFE53935);
                canvas.drawCircle(o.x, o.y, 6 * density, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(o.x, o.y, 6 * density, paint);
            }
        }
    }
}
