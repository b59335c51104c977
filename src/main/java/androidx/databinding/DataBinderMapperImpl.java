package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates, as the data binding compiler would write it: it hands
 * each layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Every layout lookup goes to the app's mapper, the only one added here.
        addMapper(new com.nornerix.microbanking.DataBinderMapperImpl());
    }
}
