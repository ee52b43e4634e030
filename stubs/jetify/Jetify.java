// Stand-in for Android's Jetifier: renames the support-library classes that SmartRefreshLayout's classes use to their AndroidX names, in place.
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/** usage: java -cp ASM Jetify.java DIR... (every .class file under each DIR is rewritten) */
public class Jetify {
    /**
     * Covers only these packages and classes, unlike Jetifier, whose mapping spans the whole
     * support library; any other android/support name is left unchanged.
     */
    private static final Map<String, String> PACKAGES = Map.of(
            "android/support/annotation/", "androidx/annotation/",
            "android/support/v4/app/", "androidx/fragment/app/",
            "android/support/v4/content/", "androidx/core/content/",
            "android/support/v4/widget/", "androidx/core/widget/");
    private static final Map<String, String> CLASSES = Map.of(
            "android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout",
            "android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout",
            "android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager",
            "android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");

    private static final Remapper REMAPPER = new Remapper() {
        @Override
        public String map(String name) {
            String outer = name.contains("$") ? name.substring(0, name.indexOf('$')) : name;
            String rest = name.substring(outer.length());
            if (CLASSES.containsKey(outer)) return CLASSES.get(outer) + rest;
            if (outer.startsWith("android/support/v4/view/")) return "androidx/core/view/" + name.substring(24);
            for (Map.Entry<String, String> e : PACKAGES.entrySet()) {
                if (name.startsWith(e.getKey())) return e.getValue() + name.substring(e.getKey().length());
            }
            return name;
        }
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            if (!Files.isDirectory(Path.of(dir))) continue;
            List<Path> files;
            try (Stream<Path> walk = Files.walk(Path.of(dir))) {
                files = walk.filter(p -> p.toString().endsWith(".class")).toList();
            }
            for (Path file : files) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, REMAPPER), 0);
                Files.write(file, writer.toByteArray());
            }
        }
    }
}
