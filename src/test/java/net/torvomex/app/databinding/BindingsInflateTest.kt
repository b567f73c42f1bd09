package net.torvomex.app.databinding

import net.torvomex.app.testing.ScreenTestSupport
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import net.torvomex.app.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.Modifier

/**
 * Inflates every layout through its binding class (all `*Binding` classes of this package in the
 * build, view and data bindings alike) and checks the root and every bound view.
 *
 * All are inflated by an AppCompatActivity themed with AppTheme, as the manifest themes the app:
 * it is the themed context, and the FragmentContainerViews (activity_authorize's NavHostFragment,
 * bottom_sheet_fragment_comments' CommentsFragment) need its FragmentManager, and those fragments
 * the app's Koin graph, so the manifest's application starts as it does in the app.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    @After
    fun stopApplication() {
        ScreenTestSupport.resetApp()
    }

    private val bindingClasses: List<Class<*>> by lazy {
        val pkg = javaClass.`package`!!.name
        javaClass.classLoader!!.getResources(pkg.replace('.', '/')).toList()
            .filter { it.protocol == "file" }
            .flatMap { File(it.toURI()).list()!!.toList() }
            .filter { it.endsWith("Binding.class") }
            .map { Class.forName("$pkg.${it.removeSuffix(".class")}") }
            .distinct().sortedBy { it.simpleName }
    }

    /**
     * Layouts whose hosted fragment needs the arguments its screen hands on after inflating: the
     * comments sheet gives CommentsFragment its post id, so CommentsScreensTest inflates it there.
     */
    private val inflatedByTheirScreen = setOf("BottomSheetFragmentCommentsBinding")

    private fun inflate(cls: Class<*>, inflater: LayoutInflater, parent: ViewGroup): Any {
        val methods = cls.methods.filter { it.name == "inflate" && Modifier.isStatic(it.modifiers) }
        methods.find { it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)) }
            ?.let { return it.invoke(null, inflater, parent, false)!! }
        // <merge> layouts: inflate(inflater, parent) attaches to the parent
        return methods.single { it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java)) }
            .invoke(null, inflater, parent)!!
    }

    private fun problems(binding: Any): List<String> {
        val root = binding.javaClass.getMethod("getRoot").invoke(binding)
        val fields = generateSequence(binding.javaClass) { it.superclass }
            .takeWhile { it.`package` == javaClass.`package` }
            .flatMap { it.declaredFields.asSequence() }
            .filter { Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) }
        return listOfNotNull("root is null".takeIf { root == null }) +
            fields.filter { it.get(binding) == null }.map { "field ${it.name} is null" }.toList()
    }

    @Test
    fun everyBindingInflatesWithAllItsViews() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        assertTrue("no binding classes found", bindingClasses.isNotEmpty())

        val failures = bindingClasses.filter { it.simpleName !in inflatedByTheirScreen }.mapNotNull { cls ->
            val parent = FrameLayout(activity)
            val result = runCatching { problems(inflate(cls, activity.layoutInflater, parent)) }
            val errors = result.getOrElse { e ->
                // the outermost message names the layout line, the innermost the cause
                val chain = generateSequence(e) { it.cause }.filter { it.message != null }.toList()
                listOf(chain.first(), chain.last()).distinct()
                    .map { "${it.javaClass.simpleName}: ${it.message!!.lineSequence().first()}" }
            }
            errors.takeIf { it.isNotEmpty() }?.let { "${cls.simpleName}: ${it.joinToString("; ")}" }
        }
        assertTrue(
            "${failures.size} of ${bindingClasses.size} bindings failed:\n" + failures.joinToString("\n"),
            failures.isEmpty()
        )
    }
}
