// Stand-in runner: runs each @GameTest method of a @GameTestHolder class on a fresh area of a server level.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

public final class GameTestRunner {
    /** Areas lie this far apart along x, so no test sees another's blocks. */
    private static final int SPACING = 64;

    private GameTestRunner() {}

    /** One test's outcome; {@code message} says why it failed, empty when it passed. */
    public record Result(String name, String template, boolean passed, String message) {}

    /**
     * Runs each {@code @GameTest} method of the holder class, in name order, each on its own new
     * area (every template is an empty area here); the areas' corners lie from {@code first} on
     * along x. A test passes when it returns after calling {@code succeed()}; it fails when it
     * throws or returns without succeeding.
     */
    public static List<Result> runHolder(Class<?> holder, ServerLevel level, BlockPos first) {
        GameTestHolder mark = holder.getAnnotation(GameTestHolder.class);
        if (mark == null) throw new IllegalArgumentException(holder.getName() + " is not a @GameTestHolder");
        List<Method> tests = new ArrayList<>();
        for (Method m : holder.getDeclaredMethods())
            if (m.isAnnotationPresent(GameTest.class)) tests.add(m);
        tests.sort(Comparator.comparing(Method::getName));

        List<Result> results = new ArrayList<>();
        for (Method m : tests) {
            String name = holder.getSimpleName().toLowerCase(Locale.ROOT) + "." + m.getName().toLowerCase(Locale.ROOT);
            String template = templateOf(holder, m, mark.value());
            if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1
                    || m.getParameterTypes()[0] != GameTestHelper.class) {
                results.add(new Result(name, template, false, "not a static method taking a GameTestHelper"));
                continue;
            }
            GameTestHelper helper = new GameTestHelper(level, first.offset(SPACING * results.size(), 0, 0));
            results.add(run(m, helper, name, template));
        }
        return results;
    }

    private static Result run(Method m, GameTestHelper helper, String name, String template) {
        try {
            m.setAccessible(true);
            m.invoke(null, helper);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            String message = cause instanceof GameTestAssertException ? cause.getMessage() : cause.toString();
            return new Result(name, template, false, message);
        } catch (IllegalAccessException e) {
            return new Result(name, template, false, e.toString());
        }
        return helper.hasSucceeded() ? new Result(name, template, true, "")
                : new Result(name, template, false, "returned without succeeding");
    }

    /** The template's full name: namespace, then the class name prefix unless it is switched off. */
    private static String templateOf(Class<?> holder, Method m, String namespace) {
        String template = m.getAnnotation(GameTest.class).template();
        PrefixGameTestTemplate prefix = m.getAnnotation(PrefixGameTestTemplate.class);
        if (prefix == null) prefix = holder.getAnnotation(PrefixGameTestTemplate.class);
        boolean prefixed = prefix == null || prefix.value();
        String path = prefixed ? holder.getSimpleName().toLowerCase(Locale.ROOT) + "." + template : template;
        return namespace + ":" + path;
    }
}
