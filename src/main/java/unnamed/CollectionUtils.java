package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {

    public static final List EMPTY_LIST = CollectionsKt.emptyList();
}
