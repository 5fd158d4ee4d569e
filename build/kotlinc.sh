#!/bin/sh
# Compiles the Kotlin sources (seeing the Java ones) into target/classes before javac runs.
# kotlinc writes elsewhere first: it reads no nested library classes from its own output folder.
set -e
T=$(pwd)/target
java -Xmx3g -cp "$T/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect \
  -jvm-target 17 -module-name app -Xnullability-annotations=@android.annotation:warn -Xnullability-annotations=@androidx.annotation:warn -cp "$T/classes:$(tr : "\n" < "$T/compile.cp" | grep -v "\.aar$" | paste -sd: -)" -d "$T/kotlin-classes" \
  src/main/java stubs/java "$T/generated-sources/r"
cp -r "$T/kotlin-classes/." "$T/classes/"
