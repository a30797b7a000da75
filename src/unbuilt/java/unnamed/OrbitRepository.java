// Out of the build: the blocks of the first commit's OrbitRepository.java that the real Room and Retrofit builder calls replaced (the builders it inlined).
// The file in src/main/java holds the rest; this is an excerpt and does not compile.
package unnamed;

            // The only supplied migration goes from version 1 to version 2. These two numbers are
            // the versions it covers.
            Integer endVersion = 2;
            appContext = context.getApplicationContext();
            OrbitDatabase.Companion.getClass();
            Integer startVersion = 1;
            if (StringChecks.isBlank("orbit.db")) {
                Errors.fail("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                throw null;
            }
            ArrayList callbacks = new ArrayList<>();
            ArrayList typeConverters = new ArrayList<>();
            MigrationRegistry migrationContainer = new MigrationRegistry((byte) 2);
            Set fallbackVersions = new LinkedHashSet<>();
            LinkedHashSet migrationVersions = new LinkedHashSet<>();
            ArrayList autoMigrationSpecs = new ArrayList<>();
            TypeKey klass = TypeKeys.of(OrbitDatabase.class);
            Migration[] migrations = {OrbitDatabase.MIGRATION_1_2};
            migrations[0].getClass();
            // Both the start and end version are recorded so they can be checked against the
            // destructive-fallback versions below. fallbackVersions stays empty here, so the check
            // finds no conflict.
            migrationVersions.add(startVersion);
            migrationVersions.add(endVersion);
            Migration[] migrationsCopy = Arrays.copyOf(migrations, 1);
            for (Migration migration : migrationsCopy) {
                migrationContainer.addMigration(migration);
            }
            ThreadPool executor = ThreadPools.ioExecutor;
            if (!migrationVersions.isEmpty()) {
                Iterator start = migrationVersions.iterator();
                while (start.hasNext()) {
                    int startInt = ((Number) start.next()).intValue();
                    if (fallbackVersions.contains(startInt)) {
                        Errors.failArgument(StringHelper.concat(startInt, "Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: "));
                        throw null;
// ...
            ConfigFactory builderFactory = new ConfigFactory((byte) 12);
            Object systemService = context.getSystemService("activity");
            ActivityManager activityManager = null;
            if (systemService instanceof ActivityManager) {
                activityManager = (ActivityManager) systemService;
            }
            // Uses TRUNCATE when no ActivityManager is available or the device reports low RAM.
            // Otherwise it uses write-ahead logging.
            JournalMode journalMode = activityManager == null || activityManager.isLowRamDevice() ? JournalMode.TRUNCATE : JournalMode.WRITE_AHEAD_LOGGING;
            RoomConfiguration roomDatabaseBuilder = new RoomConfiguration(context, "orbit.db", builderFactory, migrationContainer, callbacks, false, journalMode, executor, executor, null, true, false, fallbackVersions, null, null, null, typeConverters, autoMigrationSpecs, false, null, null);
            // Resolve the generated "<Name>_Impl" class of the database
            Class jClass = ClassMapping.toJavaClass(klass);
            Object implementation = jClass;
            Package pkg = jClass.getPackage();
            String packageName;
            if (pkg == null || (packageName = pkg.getName()) == null) {
                packageName = "";
            }
            String fullName = jClass.getCanonicalName();
            fullName.getClass();
            // Worked example: us.valdefen.orbit.data.db.OrbitDatabase drops its package prefix,
            // leaving OrbitDatabase, so the class looked up is OrbitDatabase_Impl. A nested name
            // such as Outer.Inner would become Outer_Inner.
            String loaderName = (packageName.length() != 0 ? fullName.substring(packageName.length() + 1) : fullName)
                    .replace('.', '_');
            loaderName.getClass();
            String implName = loaderName.concat("_Impl");
            try {
                Class<?> implClass = Class.forName(packageName.length() == 0 ? implName : packageName + "." + implName, true, jClass.getClassLoader());
                implClass.getClass();
                // Needs an accessible no-argument constructor. Failures other than the three
                // caught below reach the outer catch and are rethrown unchanged.
                implementation = implClass.getDeclaredConstructor(null).newInstance(null);
            } catch (ClassNotFoundException e) {
                String message = "Cannot find implementation for " + jClass.getCanonicalName() + ". " + implName
                        + " does not exist. Is Room annotation processor correctly configured?";
                throw new RuntimeException(message, e);
            } catch (IllegalAccessException e) {
                String message = "Cannot access the constructor " + jClass.getCanonicalName();
                throw new RuntimeException(message, e);
            } catch (InstantiationException e) {
                String message = "Failed to create an instance of " + jClass.getCanonicalName();
                throw new RuntimeException(message, e);
            }
            BaseRoomDatabase roomDatabase = (BaseRoomDatabase) implementation;
            roomDatabase.getClass();
            // Queries are allowed on the main thread no matter what the configuration says.
            roomDatabase.allowMainThreadQueries = true;
            RoomOpenDelegate openDelegate;
            try {
                openDelegate = roomDatabase.createOpenDelegate();
                openDelegate.getClass();
            } catch (OpenException badVersionOpenException) {
                openDelegate = null;
            }
            if (openDelegate == null) {
                DatabaseWrapper openHelper = new DatabaseWrapper(roomDatabase);
                FunctionRef executor2 = new FunctionRef(2, roomDatabase, CoroutineHelper.class, "compatTransactionCoroutineExecute", "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1, (byte) 2);
                new ConnectionManager(roomDatabaseBuilder, openHelper, executor2);
                throw null;
            }
            FunctionRef executor3 = new FunctionRef(2, roomDatabase, CoroutineHelper.class, "compatTransactionCoroutineExecute", "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1, (byte) 3);
            // The connection manager must exist before the invalidation tracker is created and
            // before the executors and the driver lookup below read it.
            roomDatabase.connectionManager = new ConnectionManager(roomDatabaseBuilder, openDelegate, executor3);
            roomDatabase.invalidationTracker = roomDatabase.createInvalidationTracker();
            LinkedHashMap autoMigrationSpecsMap = new LinkedHashMap<>();
            Set requiredAutoMigrationSpecs = roomDatabase.requiredAutoMigrationSpecs();
            List appSpecs = roomDatabaseBuilder.autoMigrations;
            int appSpecsSize = appSpecs.size();
            // Marks which builder-supplied auto-migration specs were claimed. Each required spec
            // is matched from the last entry backwards, so the latest matching instance wins.
            boolean[] appSpecsUsage = new boolean[appSpecsSize];
            Iterator iter1 = requiredAutoMigrationSpecs.iterator();
            while (true) {
                boolean hasNext = iter1.hasNext();
                int found = -1;
                if (!hasNext) {
                    break;
                }
                TypeKey requiredSpec = (TypeKey) iter1.next();
                int appSpecsIndex = appSpecs.size() - 1;
                if (appSpecsIndex >= 0) {
                    while (true) {
                        int idx = appSpecsIndex - 1;
                        if (requiredSpec.isInstance(appSpecs.get(appSpecsIndex))) {
                            appSpecsUsage[appSpecsIndex] = true;
                            found = appSpecsIndex;
                            break;
                        }
                        if (idx < 0) {
                            break;
                        }
                        appSpecsIndex = idx;
                    }
                }
                if (found < 0) {
                    Errors.missing("A required auto migration spec (", requiredSpec.qualifiedName(), ") is missing in the database configuration.");
                    throw null;
                }
                autoMigrationSpecsMap.put(requiredSpec, appSpecs.get(found));
            }
            // Every supplied spec must have been claimed by a required one. With an empty list,
            // both checks pass trivially.
            int index = appSpecs.size() - 1;
            if (index >= 0) {
                while (true) {
                    int index2 = index - 1;
                    if (index >= appSpecsSize || !appSpecsUsage[index]) {
                        Errors.fail("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                        throw null;
                    }
                    if (index2 < 0) {
                        break;
                    }
                    index = index2;
                }
            }
            for (Migration autoMigrationRaw : (List<Migration>) roomDatabase.getAutoMigrations(autoMigrationSpecsMap)) {
                autoMigrationRaw.getClass();
                MigrationRegistry migrationContainer2 = roomDatabaseBuilder.migrationContainer;
                LinkedHashMap migrations2 = migrationContainer2.migrations;
                boolean containsKey;
                // An auto migration is added only when no migration from version 1 to 2 is
                // registered yet.
                if (migrations2.containsKey(startVersion)) {
                    Map endVersionToMigrationMap = (Map) migrations2.get(startVersion);
                    if (endVersionToMigrationMap == null) {
                        endVersionToMigrationMap = EmptyMaps.EMPTY;
                    }
                    containsKey = endVersionToMigrationMap.containsKey(endVersion);
                } else {
                    containsKey = false;
                }
                if (!containsKey) {
                    migrationContainer2.addMigration(autoMigrationRaw);
                }
            }
            LinkedHashMap typeConverter = roomDatabase.requiredTypeConverters();
            List appTypeConverters = roomDatabaseBuilder.typeConverters;
            // Type converters follow the same rule as auto-migration specs. Matching runs last to
            // first, and every supplied converter must be used.
            boolean[] typeConvertersUsage = new boolean[appTypeConverters.size()];
            for (Map.Entry requiredConverterCreatedGroup : (Set<Map.Entry>) typeConverter.entrySet()) {
                TypeKey requiredConverterOwner = (TypeKey) requiredConverterCreatedGroup.getKey();
                for (TypeKey requiredConverterType : (List<TypeKey>) requiredConverterCreatedGroup.getValue()) {
                    int appConverterIndex = appTypeConverters.size() - 1;
                    search:
                    {
                        if (appConverterIndex >= 0) {
                            while (true) {
                                int idx = appConverterIndex - 1;
                                if (requiredConverterType.isInstance(appTypeConverters.get(appConverterIndex))) {
                                    typeConvertersUsage[appConverterIndex] = true;
                                    break search;
                                }
                                if (idx < 0) {
                                    break;
                                }
                                appConverterIndex = idx;
                            }
                        }
                        appConverterIndex = -1;
                    }
                    if (appConverterIndex < 0) {
                        String message = ("A required type converter (" + requiredConverterType.qualifiedName() + ") for " + requiredConverterOwner.qualifiedName()
                                + " is missing in the database configuration.").toString();
                        throw new IllegalArgumentException(message);
                    }
                    Object appConverter2 = appTypeConverters.get(appConverterIndex);
                    requiredConverterType.getClass();
                    appConverter2.getClass();
                    roomDatabase.typeConverterMap.put(requiredConverterType, appConverter2);
                }
            }
            int index3 = appTypeConverters.size() - 1;
            if (index3 >= 0) {
                while (true) {
                    int index4 = index3 - 1;
                    if (!typeConvertersUsage[index3]) {
                        String message = "Unexpected type converter " + appTypeConverters.get(index3)
                                + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.";
                        throw new IllegalArgumentException(message);
                    }
                    if (index4 < 0) {
                        break;
                    }
                    index3 = index4;
                }
            }
            roomDatabase.queryExecutor = roomDatabaseBuilder.queryExecutor;
            Executor transactionExecutorObj = roomDatabaseBuilder.transactionExecutor;
            // Transactions are run through a serial wrapper around the configured executor.
            roomDatabase.transactionExecutor = new SerialTransactionExecutor(transactionExecutorObj);
            Executor internalQueryExecutor = roomDatabase.queryExecutor;
            if (internalQueryExecutor == null) {
                OrbitComposeUtils.throwUninitialized("internalQueryExecutor");
                throw null;
            }
            ExecutionContext contextInternal = (roomDatabase.queryScope = ScopeFactory.create(StringUtils.combineContexts(new ExecutorDispatcher(internalQueryExecutor), Jobs.supervisorJob()))).context;
            SerialTransactionExecutor internalTransactionExecutor = roomDatabase.transactionExecutor;
            if (internalTransactionExecutor == null) {
                OrbitComposeUtils.throwUninitialized("internalTransactionExecutor");
                throw null;
            }
            // Transactions share the query scope's context, with the dispatcher element replaced
            // by one backed by the transaction executor.
            roomDatabase.transactionContext = contextInternal.plus(new ExecutorDispatcher(internalTransactionExecutor));
            ConnectionManager connectionManager = roomDatabase.connectionManager;
            if (connectionManager == null) {
                OrbitComposeUtils.throwUninitialized("connectionManager");
                throw null;
            }
            // Unwrap the driver until a bundled driver is found
            SQLiteDriver driver = (SQLiteDriver) connectionManager.driver;
            findBundled:
            {
                if (driver != null) {
                    while (true) {
                        if (driver instanceof BundledDriver) {
                            break findBundled;
                        }
                        if (!(driver instanceof DriverWrapper)) {
                            break;
                        }
                        driver = ((DriverWrapper) driver).unwrap();
                    }
                }
                // Reached only when the chain of wrappers holds no bundled driver.
                driver = null;
            }
            BundledDriver r0 = (BundledDriver) driver;
            connectionManager = roomDatabase.connectionManager;
            if (connectionManager == null) {
                OrbitComposeUtils.throwUninitialized("connectionManager");
                throw null;
            }
            // Unwrap the driver until an Android driver is found
            SQLiteDriver driver2 = (SQLiteDriver) connectionManager.driver;
            findAndroid:
            {
                if (driver2 != null) {
                    while (true) {
                        if (driver2 instanceof AndroidDriver) {
                            break findAndroid;
                        }
                        if (!(driver2 instanceof DriverWrapper)) {
                            break;
                        }
                        driver2 = ((DriverWrapper) driver2).unwrap();
                    }
                }
                driver2 = null;
            }
            AndroidDriver r1 = (AndroidDriver) driver2;
            database = (OrbitDatabase) roomDatabase;
// ...
            ((ArrayList) interceptorBuilder.interceptors).add(versionInterceptor);
            Client httpClient = new Client(interceptorBuilder);
            ArrayList converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            UrlBuilder urlBuilder = new UrlBuilder();
            urlBuilder.parse(null, "https://xmplaylist.com/");
            ParsedUrl baseUrl = urlBuilder.build();
            ArrayList pathSegments = baseUrl.pathSegments;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                Errors.failWithValue(baseUrl, "baseUrl must end in /: ");
                throw null;
            }
            JsonFormat json = PlayListMapper.json;
            Pattern pattern = ContentType.PATTERN;
            ContentType mediaType = CoroutineHelper.parseMediaType("application/json");
            json.getClass();
            ConverterFactory jsonFactory = new ConverterFactory(json, (byte) 12);
            converterFactories.add(new ConverterFactoryEntry(mediaType, jsonFactory));
            CallbackExecutor executorPool = PlatformDefaults.callbackExecutor;
            DefaultsHolder platform = PlatformDefaults.platform;
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            List defaultAdapterList = platform.defaultCallAdapterFactories(executorPool);
            adapterFactories.addAll(defaultAdapterList);
            List defaultFactories = platform.defaultConverterFactories();
            int defaultFactoriesSize = defaultFactories.size();
            // One built-in entry, then the JSON factory, then the platform defaults. For example,
            // 1 + 1 + 2 = 4 when the platform has two defaults.
            int capacity = converterFactories.size() + 1 + defaultFactoriesSize;
            ArrayList allConverterFactories = new ArrayList<>(capacity);
            allConverterFactories.add(new DefaultConverters((byte) 0));
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(defaultFactories);
            List converterFactories2 = Collections.unmodifiableList(allConverterFactories);
            List adapterFactories2 = Collections.unmodifiableList(adapterFactories);
            defaultAdapterList.size();
            RegistryBuilder registryBuilder = new RegistryBuilder(0);
            registryBuilder.serviceMethodCache = new ConcurrentHashMap<>();
            registryBuilder.callFactory = httpClient;
            registryBuilder.baseUrl = baseUrl;
            registryBuilder.converterFactories = converterFactories2;
            registryBuilder.callAdapterFactories = adapterFactories2;
            // java.lang.reflect.Proxy can only implement interfaces.
            if (!PlaysService.class.isInterface()) {
                Errors.fail("API declarations must be interfaces.");
                throw null;
            }
            // Breadth-first walk over PlaysService and all its super-interfaces. Any generic
            // interface anywhere in that tree is rejected.
            ArrayDeque queue = new ArrayDeque<>(1);
            queue.add(PlaysService.class);
            while (!queue.isEmpty()) {
                Class serviceInterface = (Class) queue.removeFirst();
                if (serviceInterface.getTypeParameters().length != 0) {
                    StringBuilder typeParamsException = new StringBuilder("Type parameters are unsupported on ");
                    typeParamsException.append(serviceInterface.getName());
                    if (serviceInterface != PlaysService.class) {
                        typeParamsException.append(" which is an interface of ");
                        typeParamsException.append(PlaysService.class.getName());
                    }
                    String typeParamsMsg = typeParamsException.toString();
                    throw new IllegalArgumentException(typeParamsMsg);
                }
                Collections.addAll(queue, serviceInterface.getInterfaces());
            }
            Object service = Proxy.newProxyInstance(PlaysService.class.getClassLoader(), new Class[]{PlaysService.class}, new ServiceHandler(registryBuilder));
            service.getClass();
            this.api = (PlaysService) service;
            JobHandle supervisorJob = Jobs.supervisorJob();
            DispatcherBase defaultDispatcher = DispatcherDefaults.defaultDispatcher;
            this.scope = ScopeFactory.create(StringUtils.combineContexts(supervisorJob, IoDispatcherHolder.instance));
            OrbitDao repo = database.getOrbitDao();
// ...
            // idFlow and nowPlayingFlow are separate StationRepository instances, each wired with
            // a different set of collaborators.
            StationRepository repoPrefsService = new StationRepository();
            repoPrefsService.contextProvider = repo;
            repoPrefsService.settingsProvider = helper;
            repoPrefsService.scopeProvider = this.api;
            repoPrefsService.cacheStore = new CacheStore();
            StationListener playsService = OrbitComposeUtils.mutableFlowOf(null);
            repoPrefsService.stationListener = playsService;
            repoPrefsService.flowMap = new FlowMapper(playsService, null);
            repoPrefsService.processedKeys = (Provider) helper.processedKeys;
            idFlow = repoPrefsService;
// ...
            repoObj.contextProvider = repo;
            repoObj.settingsProvider = this.api;
            repoObj.scopeProvider = this.scope;
            repoObj.cacheStore = this.prefs;
            repoObj.stationListener = new ConcurrentHashMap<>();
            repoObj.flowMap = new ConcurrentHashMap<>();
            repoObj.processedKeys = ConcurrentHashMap.newKeySet();
            this.nowPlayingFlow = repoObj;
// ...
