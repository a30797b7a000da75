/*
 * Provider whose kind byte, fixed at construction, chooses what provide returns. Depending on the
 * kind it throws, returns a constant or shared INSTANCE, returns null, or builds a new object on
 * each call (states, holders, serializers, a descriptor for kotlin.Unit, service lists). Kind 15
 * builds a ClassInitializer for each sorted primary entry, and each of those wraps a new
 * ProviderFactory of kind 6.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.serialization.descriptors.SerialDescriptor;

import us.valdefen.orbit.data.api.LinkDto;
import us.valdefen.orbit.data.api.PlayDto;
import us.valdefen.orbit.data.api.PlayListDto;
import us.valdefen.orbit.data.api.StationDto;
import us.valdefen.orbit.data.api.StationListDto;

public final class ProviderFactory implements ValueProvider {

    public final byte kind;

    public ProviderFactory(ProviderSource service) {
        this((byte) 5);
    }

    /**
     * Every later provide call uses this kind, and kinds not listed in the switch make provide
     * return null.
     */
    public ProviderFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object provide() {
        switch(kind) {
            case 0:
                // Kind 0 fails every time it is asked for a value.
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 1:
                return Boolean.FALSE;
            case 2:
                return StaticDefault.INSTANCE;
            case 3: {
                float defaultSize = SizeDefaults.defaultSize;
                return FallbackValue.INSTANCE;
            }
            case 4:
                return EmptyDefault.INSTANCE;
            case 5: {
                // The serial name and kind are fixed, so the blank-name and CLASS checks below
                // never fail and a descriptor is always built.
                String serialName = "kotlin.Unit";
                SerialKindValue structureKind = SerialKindValue.OBJECT;
                SerialDescriptor[] typeParameters = new SerialDescriptor[0];

                if (StringChecks.isBlank(serialName)) {
                    Errors.fail("Blank serial names are prohibited");
                    return null;
                } else if (structureKind == SerialKindValue.CLASS) {
                    Errors.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    return null;
                } else {
                    DescriptorBuilder builder = new DescriptorBuilder(serialName);
                    // The type parameter array is empty, so the descriptor gets an empty list of
                    // type parameters.
                    return new DescriptorImpl(serialName, structureKind, builder.elementNames.size(), ArrayHelpers.toList(typeParameters), builder);
                }
            }
            case 6:
                return new WrappedService(new ServiceAdapter(new ServiceConfig()));
            case 7:
                // Each call returns a new IntState starting at 0, so no two callers share one.
                return new IntState(0);
            case 8:
                // Kinds 8 and 9 each return a new mutable state holding false on every call.
                return CoroutineHelper.mutableStateOf(Boolean.FALSE);
            case 9:
                return CoroutineHelper.mutableStateOf(Boolean.FALSE);
            case 10:
                return new ItemRegistry();
            case 11: {
                DefaultDispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
                // Kind 11 returns the shared IoScheduler instance, not a new object.
                return IoScheduler.INSTANCE;
            }
            case 12: {
                PlayDto.Companion companion = PlayDto.Companion;
                // Kinds 12 and 25 wrap a specific element serializer, while kinds 13 and 26 both
                // wrap PrimitiveSerializer.
                return new CollectionSerializer(LinkDto.$serializer.INSTANCE, (byte) 0);
            }
            case 13: {
                PlayListDto.Companion companion = PlayListDto.Companion;
                return new CollectionSerializer(PrimitiveSerializer.INSTANCE, (byte) 0);
            }
            case 14:
                // The animatable starts at 0f and uses the float converter.
                return new AnimatableHolder(new AnimatableValue(Float.valueOf(0.0f), VectorConverters.FLOAT_CONVERTER, null, 12));
            case 15: {
                List original = (List) ServiceRegistry.primaryEntries.getValue();
                // Entries are sorted with the kind-11 comparator before initializers are built, so
                // the order of the result follows that sort.
                List sorted = ListHelpers.sortedWith(original, new EntryComparator((byte) 11));
                ArrayList result = new ArrayList();

                int size = sorted.size();

                for(int index = 0; index < size; index++) {
                    ServiceEntry item = (ServiceEntry) sorted.get(index);
                    // getClass throws NullPointerException for a null entry, and the entry is not
                    // otherwise used.
                    item.getClass();

                    // Example: 3 sorted entries give 3 ClassInitializers, each with its own
                    // LazyFactory around a new ProviderFactory of kind 6 for ProvidedService.
                    LazyFactory key = new LazyFactory(new ProviderFactory((byte) 6));

                    KotlinClassRef type = ReflectionHelper.kotlinClass(ProvidedService.class);
                    ClassInitializer initializer = new ClassInitializer(key, type);

                    result.add(initializer);
                }

                return result;
            }
            case 16: {
                List original = (List) ServiceRegistry.secondaryEntries.getValue();
                List sorted = ListHelpers.sortedWith(original, new EntryComparator((byte) 12));
                ArrayList result = new ArrayList();

                int size = sorted.size();

                // With no secondary entries the empty list is returned, and otherwise the first
                // entry is null-checked and Assertions.fail is called.
                if(size <= 0) {
                    return result;
                } else {
                    sorted.get(0).getClass();
                    Assertions.fail();
                    return null;
                }
            }
            case 17:
                return new SelectionState();
            case 18:
                // The store is backed by a new LinkedHashMap, which keeps keys in insertion order.
                return new KeyedStore(new LinkedHashMap());
            case 19:
                // Kinds 19 and 21 return null, and kind 19 is the one LazyProviders wraps.
                return null;
            case 20:
                return new IndexedState(0);
            case 21:
                return null;
            case 22: {
                Iterator iterator;

                try {
                    // Any Throwable raised while building the list is rethrown as
                    // ServiceConfigurationError with the same message and cause.
                    List serviceList = Arrays.asList(new ServiceEntry[]{ new ServiceEntry() });
                    iterator = serviceList.iterator();
                } catch (Throwable exception) {
                    throw new ServiceConfigurationError(exception.getMessage(), exception);
                }

                iterator.getClass();
                IteratorSequence block = new IteratorSequence(iterator, (byte) 1);

                // The sequence is read once into an unmodifiable list, which here holds one
                // ServiceEntry; kind 23 follows the same path from an empty array and yields an
                // empty list.
                return OrbitComposeUtils.toUnmodifiableList(Sequences.toList(new OnceSequence(block)));
            }
            case 23: {
                Iterator iterator;

                try {
                    List serviceList = Arrays.asList(new ExtensionService[0]);
                    iterator = serviceList.iterator();
                } catch (Throwable exception) {
                    throw new ServiceConfigurationError(exception.getMessage(), exception);
                }

                iterator.getClass();
                IteratorSequence block = new IteratorSequence(iterator, (byte) 1);

                return OrbitComposeUtils.toUnmodifiableList(Sequences.toList(new OnceSequence(block)));
            }
            case 24:
                return new DefaultConfig();
            case 25: {
                StationDto.Companion companion = StationDto.Companion;
                return new CollectionSerializer(EntrySerializer.INSTANCE, (byte) 0);
            }
            case 26: {
                StationListDto.Companion companion = StationListDto.Companion;
                return new CollectionSerializer(PrimitiveSerializer.INSTANCE, (byte) 0);
            }
            case 27:
                return CoroutineHelper.mutableStateOf("");
            case 28:
                return new FloatHolder(0.0f);
            default:
                return null;
        }
    }
}
