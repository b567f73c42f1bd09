/*
 * Registers presenters in Koin so that each one lives in the scope of an Android scope component
 * V. Each presenter is keyed by a type qualifier built from V's class. The Module.presenterOf
 * overloads turn a constructor taking up to ten dependencies into a Koin definition that fetches
 * each argument from the resolving scope. They then hand that definition to presenter, which
 * either registers it through the scope DSL or, when options are given, builds the scoped factory
 * by hand so the options run before indexing. The ScopeDSL.presenterOf overloads are meant for use
 * inside an existing scope block and pass straight to scopedOf, and the file-level opt-in permits
 * the internal Koin calls that presenter makes.
 */
@file:OptIn(KoinInternalApi::class)

package net.torvomex.app.utils.koin

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.scopedOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import kotlin.reflect.KClass

/**
 * Each call adds one scoped definition of R to the module, tied to V's scope. V and R are reified
 * because their classes are needed at run time for the qualifier and the bean's primary type. A
 * null options block takes the plain scope DSL path, while a non-null one takes the manual path,
 * so whatever the options change on the bean definition is already in place when the module
 * indexes it.
 */
inline fun <reified V : AndroidScopeComponent, reified R> Module.presenter(
    noinline definition: Definition<R>,
    noinline options: (BeanDefinition<R>.() -> Unit)? = null
) {
    // The qualifier comes from V's class alone, so every presenter declared for the same V shares
    // one scope qualifier and is looked up in a scope carrying that qualifier.
    val qualifier = TypeQualifier(V::class)
    // The DSL wraps this module, so anything it registers lands in this module; here it is used
    // only for its scopeQualifier and its scoped function.
    val dsl = ScopeDSL(qualifier, this)

    // Every overload without an options parameter passes nothing here, so those overloads always
    // take the first branch.
    if (options == null) {
        // Without options the definition is registered as it is in the scope
        dsl.scoped(definition = definition)
    } else {
        // The bean definition starts with no qualifier of its own, Kind.Scoped, V's type qualifier
        // as its scope qualifier and an empty list of secondary types. Example: with options that
        // bind R to one interface, that list grows from zero entries to one once the options have
        // run.
        val factory: InstanceFactory<R> = ScopedInstanceFactory(
            BeanDefinition(dsl.scopeQualifier, R::class, null, definition, Kind.Scoped, emptyList())
        )
        // The definition is read back from the factory, so the options mutate the very object the
        // factory holds and the two indexing calls read.
        val def = factory.beanDefinition
        // The options run before indexing because the index keys are built from the definition's
        // fields, so a qualifier set with named() or a type added with bind() after indexing would
        // not be reachable.
        def.apply(options)
        // Maps the factory under a key made of R's class, the definition's qualifier and V's scope
        // qualifier, so two presenters of the same R for the same V with no qualifier produce the
        // same key.
        indexPrimaryType(factory)
        // Adds one more mapping to the same factory for each secondary type on the definition;
        // when the options add no bind, this adds nothing.
        indexSecondaryTypes(factory)
        // Eager creation is prepared only for a single-instance factory, which the scoped one
        // made above is not (Koin 3.5 keeps the createdAtStart flag internal).
        if (factory is SingleInstanceFactory<*>) {
            prepareForCreationAtStart(factory)
        }
    }
    // Declares V's qualifier as a scope of this module with an empty body; it runs on both
    // branches, after the definition has been added.
    scope(qualifier) {}
}

/**
 * Declare a presenter inside scope<V> { }: scoped in V's scope, with the options applied before
 * it is indexed, so the secondary types they add resolve too.
 */
inline fun <reified R> ScopeDSL.presenterOf(crossinline constructor: () -> R, noinline options: BeanDefinition<R>.() -> Unit) = scopedOf(constructor, options)
/**
 * This is the one-argument form. scopedOf resolves T1 at creation time from the scope of the
 * enclosing scope block, not from a scope chosen by a type parameter.
 */
inline fun <reified R, reified T1> ScopeDSL.presenterOf(crossinline constructor: (T1) -> R, noinline options: BeanDefinition<R>.() -> Unit) = scopedOf(constructor, options)
/**
 * This is the two-argument form; T1 and T2 are resolved by scopedOf in that order from the
 * enclosing scope.
 */
inline fun <reified R, reified T1, reified T2> ScopeDSL.presenterOf(crossinline constructor: (T1, T2) -> R, noinline options: BeanDefinition<R>.() -> Unit) = scopedOf(constructor, options)
/**
 * This is the three-argument form, with the same resolution as the forms above.
 */
inline fun <reified R, reified T1, reified T2, reified T3> ScopeDSL.presenterOf(crossinline constructor: (T1, T2, T3) -> R, noinline options: BeanDefinition<R>.() -> Unit) = scopedOf(constructor, options)
/**
 * This is the four-argument form, with the same resolution as the forms above.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4> ScopeDSL.presenterOf(crossinline constructor: (T1, T2, T3, T4) -> R, noinline options: BeanDefinition<R>.() -> Unit) = scopedOf(constructor, options)
/**
 * This is the five-argument form, the largest constructor the ScopeDSL variants accept.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5> ScopeDSL.presenterOf(crossinline constructor: (T1, T2, T3, T4, T5) -> R, noinline options: BeanDefinition<R>.() -> Unit) = scopedOf(constructor, options)

/**
 * Declare a presenter
 */
inline fun <reified V : AndroidScopeComponent, reified R> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: () -> R, noinline options: BeanDefinition<R>.() -> Unit
) = presenter<V, R>({ constructor() }, options)

/**
 * Declare a presenter
 */
inline fun <reified V : AndroidScopeComponent, reified R> Module.presenterOf(
    noinline constructor: () -> R
) = presenter<V, R>({ constructor() })

/**
 * Declare a presenter
 */
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1) -> R, noinline options: BeanDefinition<R>.() -> Unit
) = presenter<V, R>({ constructor(this.get<T1>()) }, options)

/**
 * This is the no-options form for a one-dependency constructor. The KClass argument exists so the
 * compiler can infer V, as in the other overloads that take androidScope, and the body never reads
 * its value.
 */
@Suppress("UNUSED")
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1) -> R
) = presenter<V, R>({ constructor(this.get<T1>()) })

/**
 * Declare a presenter
 */
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2) -> R, noinline options: BeanDefinition<R>.() -> Unit
) = presenter<V, R>({ constructor(this.get<T1>(), this.get<T2>()) }, options)

/**
 * Declare a presenter
 */
@Suppress("UNUSED")
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2) -> R
) = presenter<V, R>({ constructor(this.get<T1>(), this.get<T2>()) })


/**
 * Declare a presenterOf
 */
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3) -> R, noinline options: BeanDefinition<R>.() -> Unit
) = presenter<V, R>({ constructor(this.get<T1>(), this.get<T2>(), this.get<T3>()) }, options)

/**
 * Declare a presenterOf
 */
@Suppress("UNUSED")
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3) -> R
) = presenter<V, R>({ constructor(this.get<T1>(), this.get<T2>(), this.get<T3>()) })

/**
 * Declare a presenterOf
 */
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any, reified T4 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3, T4) -> R, noinline options: BeanDefinition<R>.() -> Unit
) = presenter<V, R>({ constructor(this.get<T1>(), this.get<T2>(), this.get<T3>(), this.get<T4>()) }, options)

/**
 * Declare a presenterOf
 */
@Suppress("UNUSED")
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any, reified T4 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3, T4) -> R
) = presenter<V, R>({ constructor(this.get<T1>(), this.get<T2>(), this.get<T3>(), this.get<T4>()) })

/**
 * Declare a presenterOf
 */
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any, reified T4 : Any, reified T5 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3, T4, T5) -> R, noinline options: BeanDefinition<R>.() -> Unit
) =
    presenter<V, R>(
        {
            // The body runs only when Koin creates the presenter in V's scope, not at declaration
            // time. Each get resolves from the creating scope left to right, so if T3 has no
            // definition, T1 and T2 have already been obtained before the lookup for T3 fails.
            constructor(
                this.get<T1>(),
                this.get<T2>(),
                this.get<T3>(),
                this.get<T4>(),
                this.get<T5>()
            )
        },
        options
    )

/**
 * Declare a presenterOf
 */
@Suppress("UNUSED")
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any, reified T4 : Any, reified T5 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3, T4, T5) -> R
) =
    presenter<V, R>(
        {
            // Resolution matches the options form above: five lookups, one per parameter, in
            // declaration order.
            constructor(
                this.get<T1>(),
                this.get<T2>(),
                this.get<T3>(),
                this.get<T4>(),
                this.get<T5>()
            )
        }
    )

/**
 * Declare a presenterOf
 */
@Suppress("UNUSED")
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any, reified T4 : Any, reified T5 : Any, reified T6 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3, T4, T5, T6) -> R, noinline options: BeanDefinition<R>.() -> Unit
) =
    presenter<V, R>(
        {
            // Each of the six dependencies is fetched by its reified type alone with no qualifier,
            // so two parameters of the same type both get whatever that single type lookup
            // returns.
            constructor(
                this.get<T1>(),
                this.get<T2>(),
                this.get<T3>(),
                this.get<T4>(),
                this.get<T5>(),
                this.get<T6>()
            )
        },
        options
    )

/**
 * Declare a presenterOf
 */
@Suppress("UNUSED")
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any, reified T4 : Any, reified T5 : Any, reified T6 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3, T4, T5, T6) -> R
) =
    presenter<V, R>(
        {
            // Resolution matches the options form above, with six lookups in parameter order.
            constructor(
                this.get<T1>(),
                this.get<T2>(),
                this.get<T3>(),
                this.get<T4>(),
                this.get<T5>(),
                this.get<T6>()
            )
        }
    )

/**
 * Declare a presenterOf
 */
@Suppress("UNUSED")
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any, reified T4 : Any, reified T5 : Any, reified T6 : Any, reified T7 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3, T4, T5, T6, T7) -> R, noinline options: BeanDefinition<R>.() -> Unit
) =
    presenter<V, R>(
        {
            // Seven lookups are made in parameter order. These run only when the presenter is
            // first created in a scope of V.
            constructor(
                this.get<T1>(),
                this.get<T2>(),
                this.get<T3>(),
                this.get<T4>(),
                this.get<T5>(),
                this.get<T6>(),
                this.get<T7>()
            )
        },
        options
    )

/**
 * Declare a presenterOf
 */
@Suppress("UNUSED")
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any, reified T4 : Any, reified T5 : Any, reified T6 : Any, reified T7 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3, T4, T5, T6, T7) -> R
) =
    presenter<V, R>(
        {
            // Resolution matches the seven-dependency options form, with the same unqualified
            // lookups.
            constructor(
                this.get<T1>(),
                this.get<T2>(),
                this.get<T3>(),
                this.get<T4>(),
                this.get<T5>(),
                this.get<T6>(),
                this.get<T7>()
            )
        }
    )

/**
 * Declare a presenterOf
 */
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any, reified T4 : Any, reified T5 : Any, reified T6 : Any, reified T7 : Any, reified T8 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8) -> R, noinline options: BeanDefinition<R>.() -> Unit
) =
    presenter<V, R>(
        {
            // Eight lookups are made in parameter order, each keyed only by its reified type.
            constructor(
                this.get<T1>(),
                this.get<T2>(),
                this.get<T3>(),
                this.get<T4>(),
                this.get<T5>(),
                this.get<T6>(),
                this.get<T7>(),
                this.get<T8>()
            )
        },
        options
    )

/**
 * Declare a presenterOf
 */
@Suppress("UNUSED")
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any, reified T4 : Any, reified T5 : Any, reified T6 : Any, reified T7 : Any, reified T8 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8) -> R
) =
    presenter<V, R>(
        {
            // Resolution matches the eight-dependency options form above.
            constructor(
                this.get<T1>(),
                this.get<T2>(),
                this.get<T3>(),
                this.get<T4>(),
                this.get<T5>(),
                this.get<T6>(),
                this.get<T7>(),
                this.get<T8>()
            )
        }
    )

/**
 * Declare a presenterOf
 */
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any, reified T4 : Any, reified T5 : Any, reified T6 : Any, reified T7 : Any, reified T8 : Any, reified T9 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R, noinline options: BeanDefinition<R>.() -> Unit
) =
    presenter<V, R>(
        {
            // Nine lookups are made left to right, and a missing definition for any of them stops
            // creation at that point.
            constructor(
                this.get<T1>(), this.get<T2>(), this.get<T3>(), this.get<T4>(), this.get<T5>(),
                this.get<T6>(), this.get<T7>(), this.get<T8>(), this.get<T9>()
            )
        },
        options
    )

/**
 * Declare a presenterOf
 */
@Suppress("UNUSED")
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any, reified T4 : Any, reified T5 : Any, reified T6 : Any, reified T7 : Any, reified T8 : Any, reified T9 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R
) =
    presenter<V, R>(
        {
            // Resolution matches the nine-dependency options form above.
            constructor(
                this.get<T1>(), this.get<T2>(), this.get<T3>(), this.get<T4>(), this.get<T5>(),
                this.get<T6>(), this.get<T7>(), this.get<T8>(), this.get<T9>()
            )
        }
    )

/**
 * Declare a presenterOf
 */
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any, reified T4 : Any, reified T5 : Any, reified T6 : Any, reified T7 : Any, reified T8 : Any, reified T9 : Any, reified T10 : Any> Module.presenterOf(
    androidScope: KClass<V>,
    noinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10) -> R, noinline options: BeanDefinition<R>.() -> Unit
) =
    presenter<V, R>(
        {
            // Ten lookups are made left to right; this is the largest constructor any overload
            // here accepts.
            constructor(
                this.get<T1>(), this.get<T2>(), this.get<T3>(), this.get<T4>(), this.get<T5>(),
                this.get<T6>(), this.get<T7>(), this.get<T8>(), this.get<T9>(), this.get<T10>()
            )
        },
        options
    )

/**
 * Declare a presenterOf
 */
@Suppress("UNUSED")
inline fun <reified V : AndroidScopeComponent, reified R, reified T1 : Any, reified T2 : Any, reified T3 : Any, reified T4 : Any, reified T5 : Any, reified T6 : Any, reified T7 : Any, reified T8 : Any, reified T9 : Any, reified T10 : Any> Module.presenterOf(
    noinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10) -> R,
    androidScope: KClass<V>
) =
    presenter<V, R>(
        {
            // In this overload the constructor comes before androidScope, unlike the other
            // overloads that take androidScope, so positional calls must pass the constructor
            // first. The ten dependencies are resolved the same way as above.
            constructor(
                this.get<T1>(), this.get<T2>(), this.get<T3>(), this.get<T4>(), this.get<T5>(),
                this.get<T6>(), this.get<T7>(), this.get<T8>(), this.get<T9>(), this.get<T10>()
            )
        }
    )
