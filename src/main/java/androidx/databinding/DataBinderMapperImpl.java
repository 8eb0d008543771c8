package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates; it hands each layout on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.peltedor.bvgi.eclaim.DataBinderMapperImpl());
    }
}
