package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: it chains the app's mapper, which adds its
 * dependencies' mappers in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalroria.cranepark.DataBinderMapperImpl());
  }
}
