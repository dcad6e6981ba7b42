/*
 * Process-wide dependency injector that builds objects by reflection from a table of type
 * mappings. getInjector creates the single instance lazily; its constructor takes the override
 * mapper, or else the class named in the MoDi_mapper string resource, and calls performMappings to
 * fill the table. getInstance looks up the requested type, follows class-to-class mappings and
 * caches singletons; otherwise it calls instansiate, which picks a constructor and resolves its
 * parameters recursively while tracking pending types to detect cycles. reset drops the instance
 * so the next getInjector starts again.
 */
package norrolio.common.utils;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MoDi {

    private static final Object sLock = new Object();
    private static MoDi sInstance;
    private static AbstractMapper sOverrideMapper;
    private AbstractMapper mMapper;
    private Context mContext;

	/**
	 * The application context is kept when available; it is the value later passed to every
	 * Context or Application constructor parameter.
	 */
	protected MoDi(Context context) {
		super();
		// Initialization.
		mContext = context.getApplicationContext();
        // At this point the Application context is not set, might happen at general cases
		if (mContext == null) {
            if (L.isEnabled())
			    L.w("MoDi context.getApplication() returned null! using context instead");
			mContext = context;
		}
		
		this.mMapper = initMapper();
		this.mMapper.performMappings();
	}
	
	/**
	 * The context matters only on the first call; later calls return the existing injector
	 * whatever context they pass.
	 */
	public static MoDi getInjector(Context context) {
		if (sInstance == null) {
			synchronized (sLock) {
				if (sInstance == null) {
					sInstance = new MoDi(context);
				}
			}
		}
		
		return sInstance;
	}
	
	/**
	 * The resource must name a fully qualified class with an accessible no-argument constructor,
	 * because Class.newInstance is used; a missing resource, unknown class or failed construction
	 * each throws.
	 */
	protected AbstractMapper initMapper() {
		AbstractMapper result = null;
		
		if (sOverrideMapper == null) {		
			// Use the MoDi_mapper resource
			int mapperResId = this.mContext.getResources().getIdentifier("MoDi_mapper", "string", this.mContext.getPackageName());
			if (mapperResId == 0) {
				throw new IllegalStateException("MoDi_mapper was not specified in strings.xml! Please implement MoDi.Mapper and point to it in a string called MoDi_mapper in string.xml");
			}
			String mapperClassName = this.mContext.getResources().getString(mapperResId);	
		
			Class<?> mapperClass = null;
			try {
				mapperClass = Class.forName(mapperClassName);
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException(mapperClassName + " was not found, make sure you specify the fully qualified name of the class.");
			}
			
			try {
				result = (AbstractMapper)mapperClass.newInstance();
			} catch (InstantiationException e) {
				throw new IllegalArgumentException(e);
			} catch (IllegalAccessException e) {
				throw new IllegalArgumentException(e);
			}
		} else {
			result = sOverrideMapper;
		}
		
		return result;
	}
	
	public <T> T getInstance(Class<T> type) {

		// Each top-level request starts with an empty pending set and keeps the requested type as
		// rootType for cycle messages.
		return this.internalGetInstance(type, type, new HashSet<Class<?>>());
	}
	
	@SuppressWarnings("unchecked")
	private <T> T internalGetInstance(Class<T> type, Class<?> rootType, Set<Class<?>> pendingTypes) {
		Object result = null;
		
		AbstractMapper.Implementation impl = this.mMapper.mMappings.get(type);
		if (impl == null) {
			// If no implementation is found, try to get it by instansiating from the type
			result = instansiate(type, rootType, pendingTypes);
		} else {				
			// The object is built or returned here when the mapping is to an instance, to the type
			// itself, or to a class with no mapping of its own; otherwise the request is forwarded
			// to the target's mapping.
			if (impl instanceof AbstractMapper.InstanceImplementation ||
					impl.implementationType.equals(type) ||
					!mMapper.mMappings.containsKey(impl.implementationType)) {
				
				// Singletons are cached under the requested type, so two parent types mapped with
				// mapSingleton to the same class each get their own object.
				if (impl.isSingleton) {
					if (!this.mMapper.mInstansiatedSingletons.containsKey(type)) {
						// The second check under sLock stops two threads from both building the
						// same singleton; the first check avoids locking once it is cached.
						synchronized (sLock) {
							if (!this.mMapper.mInstansiatedSingletons.containsKey(type)) {
					
								if (impl instanceof AbstractMapper.InstanceImplementation) {
									AbstractMapper.InstanceImplementation instImpl = (AbstractMapper.InstanceImplementation)impl;
									result = instImpl.instance;
								} else {
									// Instansiate instance of implementation
									result = instansiate(impl.implementationType, rootType, pendingTypes);
								}

								this.mMapper.mInstansiatedSingletons.put(type, result);
							} else {
								result = this.mMapper.mInstansiatedSingletons.get(type);
							}
						}
					} else {
						result = this.mMapper.mInstansiatedSingletons.get(type);
					}
				} else {
					result = instansiate(impl.implementationType, rootType, pendingTypes);
				}				
			} else {
				// Forwarding goes through getInstance, so a chain A to B with B mapped to C
				// resolves through C's mapping, with a fresh pending set and rootType.
				result = getInstance(impl.implementationType);
			}	
		}
		
		return (T)result;
	}

	private Object instansiate(Class<?> concreteClass, Class<?> rootType, Set<Class<?>> pendingTypes) {
		Object result = null;
		
		// Check to see the implementation doesn't have any deps of this type if so throw a circular dependecy
		// exception
		Constructor<?>[] constructors = concreteClass.getDeclaredConstructors();
		Constructor<?> targetCtor = null;
		
		// Example: if A's constructor needs B and B's needs A, resolving A marks A, resolving B
		// marks B, then the nested request for A finds it pending and throws with A as both root
		// and cycled type.
		if (pendingTypes.contains(concreteClass)) {
			// CIRCULAR DEPENDENCY!!!
			throw new CycleDetectedException(rootType, concreteClass);
		}
		
		// Add the type to pending AFTER the check
		pendingTypes.add(concreteClass);
		
		// Go over all ctors and find the one marked as Inject
		for (Constructor<?> ctor: constructors) {
			// The first @Inject constructor found wins; getDeclaredConstructors has no fixed
			// order, so with several marked the choice is not predictable.
			if (ctor.getAnnotation(Inject.class) != null) {
				targetCtor = ctor;
				break;
			}
		}
		
		// If no constructor was marked, fall back to a single parameterless one
		if (targetCtor == null && (constructors.length == 1 && constructors[0].getParameterTypes().length == 0)) {
			// We might have a single ctor class so use it
			targetCtor = constructors[0];
		}
		
		// Now we have the Ctor to invoke, try to build up its dependencies
		Object[] instansiatedParams = null;
		
		// Classes with no declared constructors, such as interfaces, skip parameter resolution and
		// go to Class.newInstance below; other classes need an @Inject constructor or exactly one
		// parameterless one, which is how Ln.Print qualifies.
		if (constructors.length != 0) {
			if (targetCtor == null) {
				throw new IllegalArgumentException("The class " + concreteClass.getName() + " doesn't contain an @Inject annoted ctor nor a parameterless ctor.");
			}
			
			// Instansiate dependencies
			Class<?>[] params = targetCtor.getParameterTypes();		
			instansiatedParams = new Object[params.length];
		
			for (int i = 0 ; i < params.length ; i++) {
				
				// If the parameter is of type Context/Application use the pre assigned context application field
                if (params[i].equals(Context.class) || params[i].equals(Application.class)) {
					// These two parameter types never go through the mappings; both receive
					// mContext.
					instansiatedParams[i] = mContext;
				} else { // Try to get the parameter type from mappings
					instansiatedParams[i] = this.internalGetInstance(params[i], rootType, pendingTypes);				
				}
			}
		}
				
		// Removal happens once parameters are resolved, so a later sibling dependency on the same
		// class is not reported as a cycle.
		pendingTypes.remove(concreteClass);
	 	
		try {
			// Support non-ctor based classes
			if (constructors.length != 0) {
				// This lets private and protected constructors be called; an exception thrown
				// inside the constructor arrives as InvocationTargetException and is rethrown as
				// IllegalStateException like the others.
				targetCtor.setAccessible(true);
				result = targetCtor.newInstance(instansiatedParams);
			} else {
				result = concreteClass.newInstance();
			}
		} catch (IllegalArgumentException e) {
			throw new IllegalStateException("Cannot instansiate mapped class " + concreteClass.getName(), e);
		} catch (InstantiationException e) {
			throw new IllegalStateException("Cannot instansiate mapped class " + concreteClass.getName(), e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Cannot instansiate mapped class " + concreteClass.getName(), e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException("Cannot instansiate mapped class " + concreteClass.getName(), e);
		}
		return result;
	}

    /**
     * The old mapper, with its mappings and cached singletons, goes away with the old instance,
     * but objects already handed out, such as Ln's config, stay in use.
     */
    public static void reset() {
		synchronized (sLock) {
			sInstance = null;
			sOverrideMapper = null;
		}
    }

	/**
	 * Overrides the Mapper to use.
	 * This method must be called before the MoDi instance is first requested
	 * @param mapper - The mapper to use.
	 */
	public static void overrideMapper(AbstractMapper mapper) {
		
		boolean instanceNotNull = false;
		
		// The check repeats under sLock so an injector created concurrently is seen; any existing
		// injector makes the call throw.
		if (sInstance == null) {
			synchronized (sLock) {
				// Performing double validation for thread safety
				if (sInstance == null) {
					sOverrideMapper = mapper;
				} else {
					instanceNotNull = true;
				}
			}	
		} else {
			instanceNotNull = true;
		}
		
		if (instanceNotNull) throw new IllegalStateException("You can only override a mapper BEFORE invoking getInjector()");
	}
	
	public static abstract class AbstractMapper {
		
		/**
		 * Keyed by the requested type; filled by the map methods during performMappings and read
		 * by internalGetInstance.
		 */
		private Map<Class<?>, Implementation> mMappings = new ConcurrentHashMap<Class<?>, AbstractMapper.Implementation>();
		private Map<Class<?>, Object> mInstansiatedSingletons = new ConcurrentHashMap<Class<?>, Object>();

		protected abstract void performMappings();
		
		/**
		 * Instance mappings always count as singletons, and the given object is returned without
		 * any constructor call.
		 */
		protected <T, TT extends T> void mapToInstance(Class<T> parentClass, TT instance) {
			mMappings.put(parentClass, new InstanceImplementation(instance));
		}
		
		protected void mapSingleton(Class<?> concreteClass) {
			// Modifier.isAbstract is also true for interfaces, so every map method accepts only
			// concrete targets.
			if (Modifier.isAbstract(concreteClass.getModifiers())) {
				throw new IllegalArgumentException("Unable to mapSingleton of an abstract class: " + concreteClass.getName());
			}
	
			mMappings.put(concreteClass, new Implementation(concreteClass, true));
		}
		
		protected <T, TT extends T> void mapSingleton(Class<T> parentClass, Class<TT> concreteClass) {
			if (Modifier.isAbstract(concreteClass.getModifiers())) {
				throw new IllegalArgumentException("Unable to mapSingleton from " + parentClass.getName() + " to " + concreteClass.getName() + " because " + concreteClass.getName() + " is abstract");
			}
			
			mMappings.put(parentClass, new Implementation(concreteClass, true));
		}
			
		protected <T, TT extends T> void map(Class<T> parentClass, Class<TT> concreteClass) {
			if (Modifier.isAbstract(concreteClass.getModifiers())) {
				throw new IllegalArgumentException("Unable to map from " + parentClass.getName() + " to " + concreteClass.getName() + " because " + concreteClass.getName() + " is abstract");
			}
			
			mMappings.put(parentClass, new Implementation(concreteClass, false));
		}

		protected <T, TT extends T> void map(Class<TT> concreteClass) {
			if (Modifier.isAbstract(concreteClass.getModifiers())) {
				throw new IllegalArgumentException("Unable to map from " + concreteClass.getName() + " because it is abstract");
			}
			
			mMappings.put(concreteClass, new Implementation(concreteClass, false));
		}
		
		private static class Implementation {
			
			public final boolean isSingleton;
			public final Class<?> implementationType;
						
			public Implementation(Class<?> implementationType, boolean isSingleton) {
				this.isSingleton = isSingleton;
				this.implementationType = implementationType;
			}

		}
		
		private static class InstanceImplementation extends Implementation {

			public final Object instance;
			
			public InstanceImplementation(Object inst) {
				super(inst.getClass(), true);
				instance = inst;
			}			
		}
	}

	public class CycleDetectedException extends IllegalStateException {

		public CycleDetectedException(Class<?> rootType, Class<?> cycledType) {
			super("Detected circular dependency! type: " + cycledType + " was first requested instansiation in type " + rootType);
		}
		
	}
	
}
