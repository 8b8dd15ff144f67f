package androidx.databinding;

/** The app-level mapper DataBindingUtil instantiates by this exact name (normally generated). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obrodex.audiototext.DataBinderMapperImpl());
    }
}
