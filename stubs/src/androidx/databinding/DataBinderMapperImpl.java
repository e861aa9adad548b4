// Stand-in for the androidx.databinding.DataBinderMapperImpl that the Android build generates for
// an app with data binding: it registers the app's mapper (com.unity3d.player.DataBinderMapperImpl),
// which brings in the modules' mappers. The app mapper is found by name, so this runtime also
// builds while the app's bindings are not in the build yet; then it maps nothing.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.unity3d.player.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            android.util.Log.w("DataBinding", "no app mapper " + APP_MAPPER + ": " + e);
        }
    }
}
