/*
 * Builds the Legio language definition on top of Tara. The constructor registers a top-level def
 * under the empty key and then calls thirteen static loaders in turn, each of which adds a block
 * of defs to the same Legio instance. Each def pairs a context with the component, parameter and
 * facet rules a node may hold, plus assumptions and a doc entry. The context is Concept and
 * MetaConcept for concepts, and Facet for facets. Defs name each other only by key string, so
 * every key used in a component, facet or reference rule must match a def key exactly. The loaders
 * share no state beyond the instance passed to them, and four overrides at the end report fixed
 * language settings.
 */
package tara.dsl;

import io.mitenix.legio.model.rules.CheckDuplicatedArguments;
import io.mitenix.legio.model.rules.CheckVersionFollower;
import io.mitenix.legio.model.rules.MustHaveDistribution;
import io.mitenix.legio.model.rules.Named;
import io.mitenix.tara.Tara;
import io.mitenix.tara.language.model.rules.Size;
import io.mitenix.tara.language.model.rules.variable.DoubleRule;
import io.mitenix.tara.language.model.rules.variable.IntegerRule;
import io.mitenix.tara.language.model.rules.variable.NativeRule;
import io.mitenix.tara.language.model.rules.variable.ReferenceRule;
import io.mitenix.tara.language.model.rules.variable.WordRule;
import io.mitenix.tara.language.semantics.constraints.RuleFactory;

import java.util.Arrays;
import java.util.Locale;

import static io.mitenix.tara.language.model.Primitive.BOOLEAN;
import static io.mitenix.tara.language.model.Primitive.DOUBLE;
import static io.mitenix.tara.language.model.Primitive.INTEGER;
import static io.mitenix.tara.language.model.Primitive.STRING;
import static io.mitenix.tara.language.model.Primitive.WORD;
import static io.mitenix.tara.language.model.Tag.Component;
import static io.mitenix.tara.language.model.Tag.Instance;
import static io.mitenix.tara.language.model.Tag.Terminal;
import static io.mitenix.tara.language.semantics.constraints.RuleFactory.isComponent;
import static io.mitenix.tara.language.semantics.constraints.RuleFactory.isInstance;
import static io.mitenix.tara.language.semantics.constraints.RuleFactory.isTerminal;
import static io.mitenix.tara.language.semantics.constraints.RuleFactory.stashNodeName;

/**
 * Language definition for Legio. The constructor registers one def per concept or facet of the
 * model written in Main.tara. Each def states which child components, parameters and facets the
 * concept accepts, with their cardinality and value rules, and adds a doc entry holding the source
 * text it came from. Three names describe each concept and must stay consistent. The def key uses
 * dots ("Artifact.Dsl.Builder"). The stash name uses dollar signs ("Artifact$Dsl$Builder"). The
 * doc's first argument is the stash name prefixed with "io.mitenix.legio.model.", which is the Java
 * binary name of a nested class.
 */
public class Legio extends Tara {
    /**
     * All registration happens here, so a Legio already holds every def listed in this class when
     * construction returns. The root def is added first. Then each loader receives this same
     * instance and appends its own defs through def and context.
     */
    public Legio() {
        // The def under the empty name lists the concepts accepted directly at the top of a model.
        // Artifact is Size(1, 1) and Named, so a model needs exactly one named Artifact. Project
        // is limited to at most one. Integer.MAX_VALUE stands for the open upper bound "*" of a
        // source cardinality. The four Artifact.Imports subtypes are listed here as well as inside
        // Imports.
        def("")
                .with(context("")
                        .has(
                                RuleFactory.component("Artifact", Arrays.asList(new Size(1, 1), new Named()), Instance),
                                RuleFactory.component("RunConfiguration", Arrays.asList(new CheckDuplicatedArguments()), Instance),
                                RuleFactory.component("Server", Arrays.asList(new Named()), Instance),
                                RuleFactory.component("Repository", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Instance),
                                RuleFactory.component("Artifact.Imports.Compile", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Instance),
                                RuleFactory.component("Artifact.Imports.Runtime", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Instance),
                                RuleFactory.component("Artifact.Imports.Provided", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Instance),
                                RuleFactory.component("Artifact.Imports.Test", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Instance),
                                RuleFactory.component("Project", Arrays.asList(new Size(0, 1), new Named()), Instance)
                        )
                        .assume(stashNodeName(""))
                        .doc("", "mitenix.Legio", 0, "")
        );
        // The loaders run in a fixed sequence, but a component rule points at its target only
        // through a key string. Several keys are named before their own def is added. For example,
        // the root def names RunConfiguration, whose def is only added in Root19, and Artifact
        // names Artifact.License just before that def is registered.
        Root9.load(this);
        Root10.load(this);
        Root11.load(this);
        Root12.load(this);
        Root13.load(this);
        Root14.load(this);
        Root15.load(this);
        Root16.load(this);
        Root17.load(this);
        Root18.load(this);
        Root19.load(this);
        Root20.load(this);
        Root21.load(this);
    }

    /**
     * Groups the Artifact def with License, Dsl, Dsl's Builder and OutputDsl.
     */
    private static class Root9 {
        /**
         * Takes the Legio under construction and only calls g.def on it. Nothing is returned or
         * kept, so running it twice would register the same keys twice.
         */
        private static void load(Legio g) {
            // Component sizes follow the source markers. "Concept:{0..1} License" gives Size(0,
            // 1), while a bare "Concept Dsl" or "Concept MitenixPlugin" gives Size(0,
            // Integer.MAX_VALUE). Deployment carries only MustHaveDistribution, with no Size.
            // Parameter carries the Component tag as well as Instance, matching "has Parameter"
            // and its "is component" source. groupId and version have no default in the text, so
            // they get Size(1, 1). description says "= empty", so it gets Size(0, 1). Defaults
            // themselves never appear in a parameter rule, only in the doc text.
            g.def("Artifact")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.License", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.Dsl", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Instance),
                                    RuleFactory.component("Artifact.Model", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.Box", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.DataHub", Arrays.asList(new Size(0, 1), new CheckVersionFollower()), Instance),
                                    RuleFactory.component("Artifact.Archetype", Arrays.asList(new Size(0, 1), new CheckVersionFollower()), Instance),
                                    RuleFactory.component("Artifact.Imports", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.WebImports", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.Code", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.MitenixPlugin", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Instance),
                                    RuleFactory.component("Artifact.Package", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Parameter", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Component, Instance),
                                    RuleFactory.component("Artifact.Distribution", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.QualityAnalytics", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.Deployment", Arrays.asList(new MustHaveDistribution()), Instance),
                                    RuleFactory.parameter("groupId", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("description", STRING, "", new Size(0, 1), 2, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact", "Main.tara", 3, "Concept:{1..1}:Named Artifact\n\tvar string groupId\n\tvar string version\n\tvar string description = empty\n\tConcept:{0..1} License > var word:{GPL BSD LGPL} type\n\tConcept Dsl\n\t\tvar string name\n\t\tvar string version\n\t\tConcept:{0..1} Builder\n\t\t\tvar string groupId = empty\n\t\t\tvar string artifactId = empty\n\t\t\tvar string version = empty\n\t\t\tvar string generationPackage = empty\n\t\t\tvar word[]:{ExcludeCodeBaseGeneration ExcludeLanguageGeneration} exclude = empty\n\t\tConcept:{0..1} OutputDsl\n\t\t\tvar string name = empty\n\t\t\tConcept:{0..1}:CheckVersionFollower Runtime extends Library\n\t\t\t\tFacet ArtifactVersionFollower > var string version =empty\n\t\t\tConcept:{0..1}:CheckVersionFollower Builder extends Library\n\t\t\t\tFacet ArtifactVersionFollower > var string version =empty\n\n\t!!Deprecated: Change by Dsl definiton\n\tConcept:{0..1} Model\n\t\tvar string language\n\t\tvar string version\n\t\tvar string sdkVersion\n\t\tvar string sdk = \"io.mitenix.magritte:builder\"\n\t\tvar string effectiveVersion = \"\" is private\n\t\tvar string outLanguage = 'self.graph().artifact().name$()'\n\t\tvar word[]:{ExcludeFrameworkCode ExcludeLanguageCode} exclude = empty\n\t!!Deprecated: Change by Dsl definiton\n\tConcept:{0..1} Box\n\t\tvar string language\n\t\tvar string version\n\t\tvar string sdk = empty\n\t\tvar string effectiveVersion = \"\" is private\n\t\tvar string targetPackage = \"box\"\n\tConcept:{0..1} DataHub extends Artifact.Imports.Dependency\n\tConcept:{0..1} Archetype extends Artifact.Imports.Dependency\n\tConcept:{0..1} Imports\n\t\tConcept:CheckVersionFollower Dependency extends Library\n\t\t\tvar string effectiveVersion = \"\" is private\n\t\t\tvar boolean transitive = true\n\t\t\tvar boolean resolved = false is private\n\t\t\tvar boolean toModule = false is private\n\t\t\tConcept Exclude\n\t\t\t\tvar string groupId\n\t\t\t\tvar string artifactId\n\t\t\tsub Compile\n\t\t\tsub Runtime\n\t\t\tsub Provided\n\t\t\tsub Test\n\t\t\tFacet ArtifactVersionFollower > var string version = empty\n\t\tConcept:CheckVersionFollower Web extends Library\n\t\t\tvar boolean resolved = false is private\n\t\t\tFacet ArtifactVersionFollower > var string version = empty\n\tConcept:{0..1} WebImports\n\t\tvar string webDirectory = \"lib\"\n\t\tConcept Resolution\n\t\t\tvar string name\n\t\t\tvar string version\n\t\tConcept WebComponent\n\t\t\tvar string url = \"\"\n\t\t\tvar string version\n\t\tConcept:Named WebArtifact extends Library\n\n\tConcept:{0..1} Code\n\t\tvar string targetPackage = empty\n\tConcept MitenixPlugin extends Library\n\t\tvar word:{Export PostCompilation PrePackage PostPackage PostDistribution} phase = PrePackage\n\n\tConcept:{0..1} Package\n\t\tvar word:{ModulesAndLibrariesExtracted LibrariesLinkedByManifest ModulesAndLibrariesLinkedByManifest} mode\n\t\tvar boolean createMavenPom = false\n\t\tvar boolean attachSources = false\n\t\tvar boolean attachDoc = false\n\t\tvar boolean includeTests = false\n\t\tvar boolean signArtifactWithGpg = false\n\t\tvar string classpathPrefix = empty\n\t\tvar string finalName = empty\n\t\tvar string defaultJVMOptions = \"\"\n\t\tConcept MavenPlugin\n\t\t\tvar string code\n\t\tFacet Runnable\n        \tvar string mainClass\n\t\tFacet MacOSApp with Runnable\n        \tvar string macIcon\n        \tvar string resourceDirectory = empty\n        Facet WindowsApp with Runnable\n        \tvar string windowsIcon\n\t\tFacet LinuxService with Runnable\n\t\t\tvar string user\n\t\t\tvar RunConfiguration runConfiguration\n\t\t\tvar boolean restartOnFailure\n\t\t\tvar integer managementPort\n\n\thas Parameter\n\tConcept:{0..1} Distribution\n\t\tvar boolean distributeLanguage = true\n\t\tConcept Artifactory\n\t\t\tvar string identifier\n\t\t\tConcept:{0..1} Release > var string url\n\t\t\tConcept:{0..1} Snapshot > var string url\n\t\tConcept:{0..1} OnBitbucket\n\t\t\tvar string owner\n\t\t\tvar string slugName\n\n\tConcept:{0..1} QualityAnalytics\n\t\tvar string url\n\t\tConcept:{0..1} Authentication\n\t\t\tvar string token\n\n\tConcept:MustHaveDistribution Deployment\n\t\tvar Server server\n\t\tvar RunConfiguration runConfiguration\n\t\tConcept:{0..1} BugTracking\n\t\t\tvar string[] slackUsers = empty\n\t\tConcept:{0..1} Requirements\n\t\t\tConcept:{0..1} HDD\n\t\t\t\tvar double:{GB} min\n\t\t\tConcept:{0..1} Memory\n\t\t\t\tvar integer:{Mb} min\n\t\t\t\tvar integer:{Mb} max\n\t\t\tConcept:{0..1} CPU\n\t\t\t\tvar integer cores\n\t\t\tConcept:{0..1} JVM\n\t\t\t\tvar string version\n\t\t\tConcept:{0..1} R\n\t\t\t\tvar string version\n\t\t\t\tvar string[] libraries\n\t\t\tConcept:{0..1} SyncDirectories > Concept:{1..*} To\n\t\t\t\t\tvar string module\n\t\t\t\t\tvar Server server\n\n")
            );
            // The one-line source "License > var word:{GPL BSD LGPL} type" becomes a single
            // required WORD parameter. Its WordRule lists the three words in source order.
            // License's own Size(0, 1) lives on the component rule inside Artifact, not here.
            g.def("Artifact.License")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("type", WORD, "", new Size(1, 1), 0, "io.mitenix.legio.model", new WordRule(Arrays.asList("GPL", "BSD", "LGPL")), Terminal)
                            )
                            .assume(stashNodeName("Artifact$License"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$License", "Main.tara", 7, "Concept:{0..1} License > var word:{GPL BSD LGPL} type\n\t")
                    );
            // name and version have no default in the text, so both are required. Builder and
            // OutputDsl are each marked {0..1}, so each may appear at most once per Dsl. The doc
            // text spans the nested Builder and OutputDsl source as well as Dsl's own two lines.
            g.def("Artifact.Dsl")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Dsl.Builder", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.Dsl.OutputDsl", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.parameter("name", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Dsl"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Dsl", "Main.tara", 8, "Concept Dsl\n\t\tvar string name\n\t\tvar string version\n\t\tConcept:{0..1} Builder\n\t\t\tvar string groupId = empty\n\t\t\tvar string artifactId = empty\n\t\t\tvar string version = empty\n\t\t\tvar string generationPackage = empty\n\t\t\tvar word[]:{ExcludeCodeBaseGeneration ExcludeLanguageGeneration} exclude = empty\n\t\tConcept:{0..1} OutputDsl\n\t\t\tvar string name = empty\n\t\t\tConcept:{0..1}:CheckVersionFollower Runtime extends Library\n\t\t\t\tFacet ArtifactVersionFollower > var string version =empty\n\t\t\tConcept:{0..1}:CheckVersionFollower Builder extends Library\n\t\t\t\tFacet ArtifactVersionFollower > var string version =empty\n\n\t")
                    );
            // Every value here has "= empty" in the source, so every rule is optional. The four
            // strings get Size(0, 1), numbered 0 to 3 in source order. exclude is a word[] list,
            // which turns into Size(0, Integer.MAX_VALUE) so any number of words, including none,
            // is accepted. Its WordRule restricts each word to ExcludeCodeBaseGeneration or
            // ExcludeLanguageGeneration.
            g.def("Artifact.Dsl.Builder")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("groupId", STRING, "", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("artifactId", STRING, "", new Size(0, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(0, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("generationPackage", STRING, "", new Size(0, 1), 3, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("exclude", WORD, "", new Size(0, Integer.MAX_VALUE), 4, "io.mitenix.legio.model", new WordRule(Arrays.asList("ExcludeCodeBaseGeneration", "ExcludeLanguageGeneration")), Terminal)
                            )
                            .assume(stashNodeName("Artifact$Dsl$Builder"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Dsl$Builder", "Main.tara", 11, "Concept:{0..1} Builder\n\t\t\tvar string groupId = empty\n\t\t\tvar string artifactId = empty\n\t\t\tvar string version = empty\n\t\t\tvar string generationPackage = empty\n\t\t\tvar word[]:{ExcludeCodeBaseGeneration ExcludeLanguageGeneration} exclude = empty\n\t\t")
                    );
            // The source marker ":{0..1}:CheckVersionFollower" becomes two rules on each child
            // component: a Size(0, 1) followed by a CheckVersionFollower, in that order. name has
            // "= empty", so it is optional.
            g.def("Artifact.Dsl.OutputDsl")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Dsl.OutputDsl.Runtime", Arrays.asList(new Size(0, 1), new CheckVersionFollower()), Instance),
                                    RuleFactory.component("Artifact.Dsl.OutputDsl.Builder", Arrays.asList(new Size(0, 1), new CheckVersionFollower()), Instance),
                                    RuleFactory.parameter("name", STRING, "", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Dsl$OutputDsl"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Dsl$OutputDsl", "Main.tara", 17, "Concept:{0..1} OutputDsl\n\t\t\tvar string name = empty\n\t\t\tConcept:{0..1}:CheckVersionFollower Runtime extends Library\n\t\t\t\tFacet ArtifactVersionFollower > var string version =empty\n\t\t\tConcept:{0..1}:CheckVersionFollower Builder extends Library\n\t\t\t\tFacet ArtifactVersionFollower > var string version =empty\n\n\t")
                    );
        }
    }

    /**
     * Covers OutputDsl's Runtime and Builder children, their ArtifactVersionFollower facet defs,
     * and the Model concept.
     */
    private static class Root10 {
        private static void load(Legio g) {
            // The doc text declares no groupId, artifactId or version. These three required
            // parameters take the same shape as every other def whose text says "extends Library".
            // The nested facet rule repeats the version parameter that the facet's own def
            // registers next, so the two lists must stay identical. The third parameter argument
            // names the owning facet ("ArtifactVersionFollower"), whereas a concept's own
            // parameters pass "".
            g.def("Artifact.Dsl.OutputDsl.Runtime")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("groupId", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("artifactId", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.facet("Artifact.Dsl.OutputDsl.Runtime.ArtifactVersionFollower", true, false, new String[0], new String[0]).has(
                                            RuleFactory.parameter("version", STRING, "ArtifactVersionFollower", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                                    )
                            )
                            .assume(stashNodeName("Artifact$Dsl$OutputDsl$Runtime"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Dsl$OutputDsl$Runtime", "Main.tara", 19, "Concept:{0..1}:CheckVersionFollower Runtime extends Library\n\t\t\t\tFacet ArtifactVersionFollower > var string version =empty\n\t\t\t")
                    );
            // A facet def uses context("Facet") and adds isTerminal() after isInstance(), unlike
            // the concept defs. The key is the owner's key plus ".ArtifactVersionFollower".
            // OutputDsl's Runtime and Builder therefore each get a separate facet def, while the
            // six dependency-style defs all point at the single Artifact.Imports.Dependency key.
            g.def("Artifact.Dsl.OutputDsl.Runtime.ArtifactVersionFollower")
                    .with(g.context("Facet")
                            .has(
                                    RuleFactory.parameter("version", STRING, "ArtifactVersionFollower", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Dsl$OutputDsl$Runtime$ArtifactVersionFollower"), isInstance(), isTerminal())
                            .doc("io.mitenix.legio.model.Artifact$Dsl$OutputDsl$Runtime$ArtifactVersionFollower", "Main.tara", 20, "Facet ArtifactVersionFollower > var string version =empty\n\t\t\t")
                    );
            // The rules mirror Runtime's exactly. Only the key, stash name, doc entry and facet
            // key differ, so changing one of the two leaves the other untouched.
            g.def("Artifact.Dsl.OutputDsl.Builder")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("groupId", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("artifactId", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.facet("Artifact.Dsl.OutputDsl.Builder.ArtifactVersionFollower", true, false, new String[0], new String[0]).has(
                                            RuleFactory.parameter("version", STRING, "ArtifactVersionFollower", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                                    )
                            )
                            .assume(stashNodeName("Artifact$Dsl$OutputDsl$Builder"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Dsl$OutputDsl$Builder", "Main.tara", 21, "Concept:{0..1}:CheckVersionFollower Builder extends Library\n\t\t\t\tFacet ArtifactVersionFollower > var string version =empty\n\n\t")
                    );
            // Same version-only rule as the Runtime follower; changes to either copy must be made
            // in the owner's nested facet rule too.
            g.def("Artifact.Dsl.OutputDsl.Builder.ArtifactVersionFollower")
                    .with(g.context("Facet")
                            .has(
                                    RuleFactory.parameter("version", STRING, "ArtifactVersionFollower", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Dsl$OutputDsl$Builder$ArtifactVersionFollower"), isInstance(), isTerminal())
                            .doc("io.mitenix.legio.model.Artifact$Dsl$OutputDsl$Builder$ArtifactVersionFollower", "Main.tara", 22, "Facet ArtifactVersionFollower > var string version =empty\n\n\t")
                    );
            // language, version and sdkVersion lack defaults and are required; sdk has a quoted
            // default and is optional. effectiveVersion is "is private" in the text and gets no
            // rule, so outLanguage takes index 4 right after sdk's 3. outLanguage's default is a
            // single-quoted expression, and its rule is a NativeRule built from two empty strings
            // and an empty list rather than null. The doc text here is the note that precedes
            // Model in Artifact's source, not Model's body.
            g.def("Artifact.Model")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("language", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("sdkVersion", STRING, "", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("sdk", STRING, "", new Size(0, 1), 3, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("outLanguage", STRING, "", new Size(0, 1), 4, "io.mitenix.legio.model", new NativeRule("", "", Arrays.asList()), Terminal),
                                    RuleFactory.parameter("exclude", WORD, "", new Size(0, Integer.MAX_VALUE), 5, "io.mitenix.legio.model", new WordRule(Arrays.asList("ExcludeFrameworkCode", "ExcludeLanguageCode")), Terminal)
                            )
                            .assume(stashNodeName("Artifact$Model"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Model", "Main.tara", 24, "Deprecated: Change by Dsl definiton")
                    );
        }
    }

    /**
     * Covers Box, DataHub, Archetype, Imports and the Exclude concept nested under Dependency.
     */
    private static class Root11 {
        private static void load(Legio g) {
            // effectiveVersion is private in the text and has no rule, so the indexes run 0 to 3
            // without a gap. targetPackage defaults to "box", which makes it optional. As with
            // Model, the doc text is the preceding note rather than the concept body.
            g.def("Artifact.Box")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("language", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("sdk", STRING, "", new Size(0, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("targetPackage", STRING, "", new Size(0, 1), 3, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Box"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Box", "Main.tara", 33, "Deprecated: Change by Dsl definiton")
                    );
            // The source only says "extends Artifact.Imports.Dependency", so this def spells out
            // Dependency's public members itself. These are the Exclude component, the three
            // Library parameters, transitive (default true, so Size(0, 1)) and the shared
            // ArtifactVersionFollower facet. The private effectiveVersion, resolved and toModule
            // get no rule. The same list is repeated in Archetype and in the four Imports
            // subtypes, so a change to Dependency has to be made in all six.
            g.def("Artifact.DataHub")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Imports.Dependency.Exclude", Arrays.asList(new Size(0, Integer.MAX_VALUE))),
                                    RuleFactory.parameter("groupId", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("artifactId", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("transitive", BOOLEAN, "", new Size(0, 1), 3, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.facet("Artifact.Imports.Dependency.ArtifactVersionFollower", true, false, new String[0], new String[0]).has(
                                            RuleFactory.parameter("version", STRING, "ArtifactVersionFollower", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                                    )
                            )
                            .assume(stashNodeName("Artifact$DataHub"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$DataHub", "Main.tara", 40, "Concept:{0..1} DataHub extends Artifact.Imports.Dependency")
                    );
            // The rule list is identical to DataHub's. Archetype's own Size(0, 1) and
            // CheckVersionFollower are set by the component rule in Artifact, not here.
            g.def("Artifact.Archetype")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Imports.Dependency.Exclude", Arrays.asList(new Size(0, Integer.MAX_VALUE))),
                                    RuleFactory.parameter("groupId", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("artifactId", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("transitive", BOOLEAN, "", new Size(0, 1), 3, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.facet("Artifact.Imports.Dependency.ArtifactVersionFollower", true, false, new String[0], new String[0]).has(
                                            RuleFactory.parameter("version", STRING, "ArtifactVersionFollower", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                                    )
                            )
                            .assume(stashNodeName("Artifact$Archetype"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Archetype", "Main.tara", 41, "Concept:{0..1} Archetype extends Artifact.Imports.Dependency")
                    );
            // The four Dependency subtypes and Web are the only children listed. Dependency itself
            // has no entry. Each child carries CheckVersionFollower alone, with no Size, matching
            // their unsized "Concept:CheckVersionFollower" and "sub" lines. The same four subtypes
            // are also accepted at the top of a model, where the root def gives them Size(0,
            // Integer.MAX_VALUE) instead.
            g.def("Artifact.Imports")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Imports.Compile", Arrays.asList(new CheckVersionFollower()), Instance),
                                    RuleFactory.component("Artifact.Imports.Runtime", Arrays.asList(new CheckVersionFollower()), Instance),
                                    RuleFactory.component("Artifact.Imports.Provided", Arrays.asList(new CheckVersionFollower()), Instance),
                                    RuleFactory.component("Artifact.Imports.Test", Arrays.asList(new CheckVersionFollower()), Instance),
                                    RuleFactory.component("Artifact.Imports.Web", Arrays.asList(new CheckVersionFollower()), Instance)
                            )
                            .assume(stashNodeName("Artifact$Imports"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Imports", "Main.tara", 42, "Concept:{0..1} Imports\n\t\tConcept:CheckVersionFollower Dependency extends Library\n\t\t\tvar string effectiveVersion = \"\" is private\n\t\t\tvar boolean transitive = true\n\t\t\tvar boolean resolved = false is private\n\t\t\tvar boolean toModule = false is private\n\t\t\tConcept Exclude\n\t\t\t\tvar string groupId\n\t\t\t\tvar string artifactId\n\t\t\tsub Compile\n\t\t\tsub Runtime\n\t\t\tsub Provided\n\t\t\tsub Test\n\t\t\tFacet ArtifactVersionFollower > var string version = empty\n\t\tConcept:CheckVersionFollower Web extends Library\n\t\t\tvar boolean resolved = false is private\n\t\t\tFacet ArtifactVersionFollower > var string version = empty\n\t")
                    );
            // The key sits under Dependency's path even though the defs here register Dependency's
            // subtypes rather than Dependency. DataHub, Archetype, Compile, Runtime, Provided and
            // Test all name this key in their component rules, each with Size(0,
            // Integer.MAX_VALUE). Both fields lack defaults and are required.
            g.def("Artifact.Imports.Dependency.Exclude")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("groupId", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("artifactId", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Imports$Dependency$Exclude"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Imports$Dependency$Exclude", "Main.tara", 48, "Concept Exclude\n\t\t\t\tvar string groupId\n\t\t\t\tvar string artifactId\n\t\t\t")
                    );
        }
    }

    /**
     * Covers the shared dependency follower facet and the four Dependency subtypes.
     */
    private static class Root12 {
        private static void load(Legio g) {
            // This single facet def serves all six defs whose facet rule names
            // Artifact.Imports.Dependency.ArtifactVersionFollower. Its version parameter is
            // Size(0, 1) because the text says "= empty", and each of those six copies must match
            // it.
            g.def("Artifact.Imports.Dependency.ArtifactVersionFollower")
                    .with(g.context("Facet")
                            .has(
                                    RuleFactory.parameter("version", STRING, "ArtifactVersionFollower", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Imports$Dependency$ArtifactVersionFollower"), isInstance(), isTerminal())
                            .doc("io.mitenix.legio.model.Artifact$Imports$Dependency$ArtifactVersionFollower", "Main.tara", 55, "Facet ArtifactVersionFollower > var string version = empty\n\t\t")
                    );
            // The doc text is just "sub Compile" because the sub line declares no members of its
            // own. The rules are Dependency's public members copied in full: Exclude, groupId,
            // artifactId, version, transitive and the follower facet.
            g.def("Artifact.Imports.Compile")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Imports.Dependency.Exclude", Arrays.asList(new Size(0, Integer.MAX_VALUE))),
                                    RuleFactory.parameter("groupId", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("artifactId", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("transitive", BOOLEAN, "", new Size(0, 1), 3, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.facet("Artifact.Imports.Dependency.ArtifactVersionFollower", true, false, new String[0], new String[0]).has(
                                            RuleFactory.parameter("version", STRING, "ArtifactVersionFollower", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                                    )
                            )
                            .assume(stashNodeName("Artifact$Imports$Compile"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Imports$Compile", "Main.tara", 51, "sub Compile")
                    );
            // The rule list is the same as Compile's; only the key, stash name and doc entry
            // differ. Inside Imports this key carries CheckVersionFollower, while at the top level
            // it carries Size(0, Integer.MAX_VALUE).
            g.def("Artifact.Imports.Runtime")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Imports.Dependency.Exclude", Arrays.asList(new Size(0, Integer.MAX_VALUE))),
                                    RuleFactory.parameter("groupId", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("artifactId", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("transitive", BOOLEAN, "", new Size(0, 1), 3, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.facet("Artifact.Imports.Dependency.ArtifactVersionFollower", true, false, new String[0], new String[0]).has(
                                            RuleFactory.parameter("version", STRING, "ArtifactVersionFollower", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                                    )
                            )
                            .assume(stashNodeName("Artifact$Imports$Runtime"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Imports$Runtime", "Main.tara", 52, "sub Runtime")
                    );
            // Another copy of Compile's rules under the Provided key. Keep it in step with the
            // other five Dependency-based defs.
            g.def("Artifact.Imports.Provided")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Imports.Dependency.Exclude", Arrays.asList(new Size(0, Integer.MAX_VALUE))),
                                    RuleFactory.parameter("groupId", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("artifactId", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("transitive", BOOLEAN, "", new Size(0, 1), 3, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.facet("Artifact.Imports.Dependency.ArtifactVersionFollower", true, false, new String[0], new String[0]).has(
                                            RuleFactory.parameter("version", STRING, "ArtifactVersionFollower", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                                    )
                            )
                            .assume(stashNodeName("Artifact$Imports$Provided"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Imports$Provided", "Main.tara", 53, "sub Provided")
                    );
            // The last Dependency subtype. Its rules match Compile, Runtime and Provided, so an
            // edit to one of them belongs in all four, plus DataHub and Archetype.
            g.def("Artifact.Imports.Test")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Imports.Dependency.Exclude", Arrays.asList(new Size(0, Integer.MAX_VALUE))),
                                    RuleFactory.parameter("groupId", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("artifactId", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("transitive", BOOLEAN, "", new Size(0, 1), 3, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.facet("Artifact.Imports.Dependency.ArtifactVersionFollower", true, false, new String[0], new String[0]).has(
                                            RuleFactory.parameter("version", STRING, "ArtifactVersionFollower", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                                    )
                            )
                            .assume(stashNodeName("Artifact$Imports$Test"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Imports$Test", "Main.tara", 54, "sub Test")
                    );
        }
    }

    /**
     * Covers Web, its follower facet, WebImports, Resolution and WebComponent.
     */
    private static class Root13 {
        private static void load(Legio g) {
            // Web extends Library directly, not Dependency, so it has no Exclude component and no
            // transitive parameter. Its private resolved gets no rule. Its facet key is its own,
            // Artifact.Imports.Web.ArtifactVersionFollower, not the shared Dependency one.
            g.def("Artifact.Imports.Web")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("groupId", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("artifactId", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.facet("Artifact.Imports.Web.ArtifactVersionFollower", true, false, new String[0], new String[0]).has(
                                            RuleFactory.parameter("version", STRING, "ArtifactVersionFollower", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                                    )
                            )
                            .assume(stashNodeName("Artifact$Imports$Web"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Imports$Web", "Main.tara", 56, "Concept:CheckVersionFollower Web extends Library\n\t\t\tvar boolean resolved = false is private\n\t\t\tFacet ArtifactVersionFollower > var string version = empty\n\t")
                    );
            // Registered only for Web. Its version rule is optional and must match the copy nested
            // in Web's facet rule.
            g.def("Artifact.Imports.Web.ArtifactVersionFollower")
                    .with(g.context("Facet")
                            .has(
                                    RuleFactory.parameter("version", STRING, "ArtifactVersionFollower", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Imports$Web$ArtifactVersionFollower"), isInstance(), isTerminal())
                            .doc("io.mitenix.legio.model.Artifact$Imports$Web$ArtifactVersionFollower", "Main.tara", 58, "Facet ArtifactVersionFollower > var string version = empty\n\t")
                    );
            // webDirectory defaults to "lib", so it is optional. Resolution and WebComponent are
            // bare "Concept" lines and get Size(0, Integer.MAX_VALUE). WebArtifact's ":Named"
            // marker turns into a Named rule with no Size at all.
            g.def("Artifact.WebImports")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.WebImports.Resolution", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Instance),
                                    RuleFactory.component("Artifact.WebImports.WebComponent", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Instance),
                                    RuleFactory.component("Artifact.WebImports.WebArtifact", Arrays.asList(new Named()), Instance),
                                    RuleFactory.parameter("webDirectory", STRING, "", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$WebImports"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$WebImports", "Main.tara", 59, "Concept:{0..1} WebImports\n\t\tvar string webDirectory = \"lib\"\n\t\tConcept Resolution\n\t\t\tvar string name\n\t\t\tvar string version\n\t\tConcept WebComponent\n\t\t\tvar string url = \"\"\n\t\t\tvar string version\n\t\tConcept:Named WebArtifact extends Library\n\n\t")
                    );
            // Neither field has a default, so a Resolution needs both a name and a version.
            g.def("Artifact.WebImports.Resolution")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("name", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$WebImports$Resolution"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$WebImports$Resolution", "Main.tara", 61, "Concept Resolution\n\t\t\tvar string name\n\t\t\tvar string version\n\t\t")
                    );
            // url defaults to "" and is optional, while version has no default and is required.
            // Their indexes 0 and 1 follow the source order.
            g.def("Artifact.WebImports.WebComponent")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("url", STRING, "", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$WebImports$WebComponent"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$WebImports$WebComponent", "Main.tara", 64, "Concept WebComponent\n\t\t\tvar string url = \"\"\n\t\t\tvar string version\n\t\t")
                    );
        }
    }

    /**
     * Covers WebArtifact, Code, MitenixPlugin, Package and MavenPlugin.
     */
    private static class Root14 {
        private static void load(Legio g) {
            // The text only says "extends Library", and the def fills in the three required
            // Library parameters. The Named check is applied by the component rule in WebImports,
            // not by this def.
            g.def("Artifact.WebImports.WebArtifact")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("groupId", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("artifactId", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$WebImports$WebArtifact"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$WebImports$WebArtifact", "Main.tara", 67, "Concept:Named WebArtifact extends Library")
                    );
            // targetPackage defaults to empty, so a Code node may hold no parameters at all.
            g.def("Artifact.Code")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("targetPackage", STRING, "", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Code"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Code", "Main.tara", 69, "Concept:{0..1} Code\n\t\tvar string targetPackage = empty\n\t")
                    );
            // phase defaults to PrePackage in the text, which makes it optional. The rule itself
            // holds only the five-word WordRule, in source order. It is a bare "Concept", so
            // Artifact accepts any number of MitenixPlugin nodes.
            g.def("Artifact.MitenixPlugin")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("groupId", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("artifactId", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("phase", WORD, "", new Size(0, 1), 3, "io.mitenix.legio.model", new WordRule(Arrays.asList("Export", "PostCompilation", "PrePackage", "PostPackage", "PostDistribution")), Terminal)
                            )
                            .assume(stashNodeName("Artifact$MitenixPlugin"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$MitenixPlugin", "Main.tara", 71, "Concept MitenixPlugin extends Library\n\t\tvar word:{Export PostCompilation PrePackage PostPackage PostDistribution} phase = PrePackage\n\n\t")
                    );
            // mode has no default and is required. The eight values after it all have defaults, so
            // they are optional, indexed 1 to 8. Each of the four facet rules repeats the
            // parameters of the matching facet def registered in Root15. MacOSApp's and
            // WindowsApp's "with Runnable" adds no mainClass to their own rules. runConfiguration
            // passes the concept name "RunConfiguration" in the type slot and a ReferenceRule
            // naming the same concept.
            g.def("Artifact.Package")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Package.MavenPlugin", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Instance),
                                    RuleFactory.parameter("mode", WORD, "", new Size(1, 1), 0, "io.mitenix.legio.model", new WordRule(Arrays.asList("ModulesAndLibrariesExtracted", "LibrariesLinkedByManifest", "ModulesAndLibrariesLinkedByManifest")), Terminal),
                                    RuleFactory.parameter("createMavenPom", BOOLEAN, "", new Size(0, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("attachSources", BOOLEAN, "", new Size(0, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("attachDoc", BOOLEAN, "", new Size(0, 1), 3, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("includeTests", BOOLEAN, "", new Size(0, 1), 4, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("signArtifactWithGpg", BOOLEAN, "", new Size(0, 1), 5, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("classpathPrefix", STRING, "", new Size(0, 1), 6, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("finalName", STRING, "", new Size(0, 1), 7, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("defaultJVMOptions", STRING, "", new Size(0, 1), 8, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.facet("Artifact.Package.Runnable", true, false, new String[0], new String[0]).has(
                                            RuleFactory.parameter("mainClass", STRING, "Runnable", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal)
                                    ),
                                    RuleFactory.facet("Artifact.Package.MacOSApp", true, false, new String[0], new String[0]).has(
                                            RuleFactory.parameter("macIcon", STRING, "MacOSApp", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                            RuleFactory.parameter("resourceDirectory", STRING, "MacOSApp", new Size(0, 1), 1, "io.mitenix.legio.model", null, Terminal)
                                    ),
                                    RuleFactory.facet("Artifact.Package.WindowsApp", true, false, new String[0], new String[0]).has(
                                            RuleFactory.parameter("windowsIcon", STRING, "WindowsApp", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal)
                                    ),
                                    RuleFactory.facet("Artifact.Package.LinuxService", true, false, new String[0], new String[0]).has(
                                            RuleFactory.parameter("user", STRING, "LinuxService", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                            RuleFactory.parameter("runConfiguration", "RunConfiguration", "LinuxService", new Size(1, 1), 1, "io.mitenix.legio.model", new ReferenceRule(Arrays.asList("RunConfiguration")), Terminal),
                                            RuleFactory.parameter("restartOnFailure", BOOLEAN, "LinuxService", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                            RuleFactory.parameter("managementPort", INTEGER, "LinuxService", new Size(1, 1), 3, "io.mitenix.legio.model", null, Terminal)
                                    )
                            )
                            .assume(stashNodeName("Artifact$Package"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Package", "Main.tara", 74, "Concept:{0..1} Package\n\t\tvar word:{ModulesAndLibrariesExtracted LibrariesLinkedByManifest ModulesAndLibrariesLinkedByManifest} mode\n\t\tvar boolean createMavenPom = false\n\t\tvar boolean attachSources = false\n\t\tvar boolean attachDoc = false\n\t\tvar boolean includeTests = false\n\t\tvar boolean signArtifactWithGpg = false\n\t\tvar string classpathPrefix = empty\n\t\tvar string finalName = empty\n\t\tvar string defaultJVMOptions = \"\"\n\t\tConcept MavenPlugin\n\t\t\tvar string code\n\t\tFacet Runnable\n        \tvar string mainClass\n\t\tFacet MacOSApp with Runnable\n        \tvar string macIcon\n        \tvar string resourceDirectory = empty\n        Facet WindowsApp with Runnable\n        \tvar string windowsIcon\n\t\tFacet LinuxService with Runnable\n\t\t\tvar string user\n\t\t\tvar RunConfiguration runConfiguration\n\t\t\tvar boolean restartOnFailure\n\t\t\tvar integer managementPort\n\n\t")
                    );
            // code is required. Because MavenPlugin is a bare "Concept", Package's component rule
            // allows any number of them, including none.
            g.def("Artifact.Package.MavenPlugin")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("code", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Package$MavenPlugin"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Package$MavenPlugin", "Main.tara", 84, "Concept MavenPlugin\n\t\t\tvar string code\n\t\t")
                    );
        }
    }

    /**
     * Covers the four Package facets and the Distribution concept.
     */
    private static class Root15 {
        private static void load(Legio g) {
            // mainClass has no default, so any node with Runnable applied must supply it. This
            // list must match the Runnable facet rule nested in Package's def.
            g.def("Artifact.Package.Runnable")
                    .with(g.context("Facet")
                            .has(
                                    RuleFactory.parameter("mainClass", STRING, "Runnable", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Package$Runnable"), isInstance(), isTerminal())
                            .doc("io.mitenix.legio.model.Artifact$Package$Runnable", "Main.tara", 86, "Facet Runnable\n        \tvar string mainClass\n\t\t")
                    );
            // macIcon is required, and resourceDirectory defaults to empty, which makes it
            // optional. mainClass stays under Runnable and is not listed here.
            g.def("Artifact.Package.MacOSApp")
                    .with(g.context("Facet")
                            .has(
                                    RuleFactory.parameter("macIcon", STRING, "MacOSApp", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("resourceDirectory", STRING, "MacOSApp", new Size(0, 1), 1, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Package$MacOSApp"), isInstance(), isTerminal())
                            .doc("io.mitenix.legio.model.Artifact$Package$MacOSApp", "Main.tara", 88, "Facet MacOSApp with Runnable\n        \tvar string macIcon\n        \tvar string resourceDirectory = empty\n        ")
                    );
            // The single required windowsIcon is the facet's only rule. It must match the
            // WindowsApp rule nested in Package.
            g.def("Artifact.Package.WindowsApp")
                    .with(g.context("Facet")
                            .has(
                                    RuleFactory.parameter("windowsIcon", STRING, "WindowsApp", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Package$WindowsApp"), isInstance(), isTerminal())
                            .doc("io.mitenix.legio.model.Artifact$Package$WindowsApp", "Main.tara", 91, "Facet WindowsApp with Runnable\n        \tvar string windowsIcon\n\t\t")
                    );
            // None of the four values has a default, so all are Size(1, 1). managementPort is an
            // INTEGER with a null rule, so no range or unit is attached. runConfiguration must
            // refer to a RunConfiguration through its ReferenceRule.
            g.def("Artifact.Package.LinuxService")
                    .with(g.context("Facet")
                            .has(
                                    RuleFactory.parameter("user", STRING, "LinuxService", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("runConfiguration", "RunConfiguration", "LinuxService", new Size(1, 1), 1, "io.mitenix.legio.model", new ReferenceRule(Arrays.asList("RunConfiguration")), Terminal),
                                    RuleFactory.parameter("restartOnFailure", BOOLEAN, "LinuxService", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("managementPort", INTEGER, "LinuxService", new Size(1, 1), 3, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Package$LinuxService"), isInstance(), isTerminal())
                            .doc("io.mitenix.legio.model.Artifact$Package$LinuxService", "Main.tara", 93, "Facet LinuxService with Runnable\n\t\t\tvar string user\n\t\t\tvar RunConfiguration runConfiguration\n\t\t\tvar boolean restartOnFailure\n\t\t\tvar integer managementPort\n\n\t")
                    );
            // distributeLanguage defaults to true and is optional. Artifactory is a bare "Concept"
            // with Size(0, Integer.MAX_VALUE), while OnBitbucket is marked {0..1}.
            g.def("Artifact.Distribution")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Distribution.Artifactory", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Instance),
                                    RuleFactory.component("Artifact.Distribution.OnBitbucket", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.parameter("distributeLanguage", BOOLEAN, "", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Distribution"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Distribution", "Main.tara", 100, "Concept:{0..1} Distribution\n\t\tvar boolean distributeLanguage = true\n\t\tConcept Artifactory\n\t\t\tvar string identifier\n\t\t\tConcept:{0..1} Release > var string url\n\t\t\tConcept:{0..1} Snapshot > var string url\n\t\tConcept:{0..1} OnBitbucket\n\t\t\tvar string owner\n\t\t\tvar string slugName\n\n\t")
                    );
        }
    }

    /**
     * Covers Artifactory and its Release and Snapshot children, OnBitbucket, and QualityAnalytics.
     */
    private static class Root16 {
        private static void load(Legio g) {
            // The shorthand "Concept:{0..1} Release > var string url" produces two things: a
            // Size(0, 1) component rule here, and a separate def with a single required url.
            // Snapshot is handled the same way. identifier is required.
            g.def("Artifact.Distribution.Artifactory")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Distribution.Artifactory.Release", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.Distribution.Artifactory.Snapshot", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.parameter("identifier", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Distribution$Artifactory"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Distribution$Artifactory", "Main.tara", 102, "Concept Artifactory\n\t\t\tvar string identifier\n\t\t\tConcept:{0..1} Release > var string url\n\t\t\tConcept:{0..1} Snapshot > var string url\n\t\t")
                    );
            // This key is distinct from Repository.Release. Artifactory's Release holds only a
            // url, with no updatePolicy.
            g.def("Artifact.Distribution.Artifactory.Release")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("url", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Distribution$Artifactory$Release"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Distribution$Artifactory$Release", "Main.tara", 104, "Concept:{0..1} Release > var string url\n\t\t\t")
                    );
            // Like Artifactory's Release, it has one required url. It is distinct from
            // Repository.Snapshot, which also accepts updatePolicy.
            g.def("Artifact.Distribution.Artifactory.Snapshot")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("url", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Distribution$Artifactory$Snapshot"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Distribution$Artifactory$Snapshot", "Main.tara", 105, "Concept:{0..1} Snapshot > var string url\n\t\t")
                    );
            // owner and slugName lack defaults, so both are required.
            g.def("Artifact.Distribution.OnBitbucket")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("owner", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("slugName", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Distribution$OnBitbucket"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Distribution$OnBitbucket", "Main.tara", 106, "Concept:{0..1} OnBitbucket\n\t\t\tvar string owner\n\t\t\tvar string slugName\n\n\t")
                    );
            // url is required. At most one Authentication child is allowed, per its {0..1} marker.
            g.def("Artifact.QualityAnalytics")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.QualityAnalytics.Authentication", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.parameter("url", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$QualityAnalytics"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$QualityAnalytics", "Main.tara", 110, "Concept:{0..1} QualityAnalytics\n\t\tvar string url\n\t\tConcept:{0..1} Authentication\n\t\t\tvar string token\n\n\t")
                    );
        }
    }

    /**
     * Covers Authentication, Deployment, BugTracking, Requirements and HDD.
     */
    private static class Root17 {
        private static void load(Legio g) {
            // token has no default and is required whenever an Authentication node is present.
            g.def("Artifact.QualityAnalytics.Authentication")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("token", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$QualityAnalytics$Authentication"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$QualityAnalytics$Authentication", "Main.tara", 112, "Concept:{0..1} Authentication\n\t\t\tvar string token\n\n\t")
                    );
            // server and runConfiguration are required references to the top-level Server and
            // RunConfiguration concepts, whose defs are added in Root19. MustHaveDistribution from
            // the source marker is applied by Artifact's component rule, not here.
            g.def("Artifact.Deployment")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Deployment.BugTracking", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.Deployment.Requirements", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.parameter("server", "Server", "", new Size(1, 1), 0, "io.mitenix.legio.model", new ReferenceRule(Arrays.asList("Server")), Terminal),
                                    RuleFactory.parameter("runConfiguration", "RunConfiguration", "", new Size(1, 1), 1, "io.mitenix.legio.model", new ReferenceRule(Arrays.asList("RunConfiguration")), Terminal)
                            )
                            .assume(stashNodeName("Artifact$Deployment"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Deployment", "Main.tara", 115, "Concept:MustHaveDistribution Deployment\n\t\tvar Server server\n\t\tvar RunConfiguration runConfiguration\n\t\tConcept:{0..1} BugTracking\n\t\t\tvar string[] slackUsers = empty\n\t\tConcept:{0..1} Requirements\n\t\t\tConcept:{0..1} HDD\n\t\t\t\tvar double:{GB} min\n\t\t\tConcept:{0..1} Memory\n\t\t\t\tvar integer:{Mb} min\n\t\t\t\tvar integer:{Mb} max\n\t\t\tConcept:{0..1} CPU\n\t\t\t\tvar integer cores\n\t\t\tConcept:{0..1} JVM\n\t\t\t\tvar string version\n\t\t\tConcept:{0..1} R\n\t\t\t\tvar string version\n\t\t\t\tvar string[] libraries\n\t\t\tConcept:{0..1} SyncDirectories > Concept:{1..*} To\n\t\t\t\t\tvar string module\n\t\t\t\t\tvar Server server\n\n")
                    );
            // A string[] with "= empty" yields Size(0, Integer.MAX_VALUE), so a BugTracking node
            // may list no users at all.
            g.def("Artifact.Deployment.BugTracking")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("slackUsers", STRING, "", new Size(0, Integer.MAX_VALUE), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Deployment$BugTracking"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Deployment$BugTracking", "Main.tara", 118, "Concept:{0..1} BugTracking\n\t\t\tvar string[] slackUsers = empty\n\t\t")
                    );
            // All six children are marked {0..1}, so each requirement kind may appear at most once
            // per Requirements node.
            g.def("Artifact.Deployment.Requirements")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Deployment.Requirements.HDD", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.Deployment.Requirements.Memory", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.Deployment.Requirements.CPU", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.Deployment.Requirements.JVM", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.Deployment.Requirements.R", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Artifact.Deployment.Requirements.SyncDirectories", Arrays.asList(new Size(0, 1)), Instance)
                            )
                            .assume(stashNodeName("Artifact$Deployment$Requirements"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Deployment$Requirements", "Main.tara", 120, "Concept:{0..1} Requirements\n\t\t\tConcept:{0..1} HDD\n\t\t\t\tvar double:{GB} min\n\t\t\tConcept:{0..1} Memory\n\t\t\t\tvar integer:{Mb} min\n\t\t\t\tvar integer:{Mb} max\n\t\t\tConcept:{0..1} CPU\n\t\t\t\tvar integer cores\n\t\t\tConcept:{0..1} JVM\n\t\t\t\tvar string version\n\t\t\tConcept:{0..1} R\n\t\t\t\tvar string version\n\t\t\t\tvar string[] libraries\n\t\t\tConcept:{0..1} SyncDirectories > Concept:{1..*} To\n\t\t\t\t\tvar string module\n\t\t\t\t\tvar Server server\n\n")
                    );
            // The DoubleRule's bounds are the two infinities, so it narrows no finite value and
            // mainly carries the unit GB. min has no default and is required.
            g.def("Artifact.Deployment.Requirements.HDD")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("min", DOUBLE, "", new Size(1, 1), 0, "io.mitenix.legio.model", new DoubleRule(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, "GB"), Terminal)
                            )
                            .assume(stashNodeName("Artifact$Deployment$Requirements$HDD"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Deployment$Requirements$HDD", "Main.tara", 121, "Concept:{0..1} HDD\n\t\t\t\tvar double:{GB} min\n\t\t\t")
                    );
        }
    }

    /**
     * Covers Memory, CPU, JVM, R and SyncDirectories.
     */
    private static class Root18 {
        private static void load(Legio g) {
            // The IntegerRule bounds are Integer.MIN_VALUE and Integer.MAX_VALUE. So the range
            // covers every int, and the rule's only addition is the unit Mb. min and max are both
            // required.
            g.def("Artifact.Deployment.Requirements.Memory")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("min", INTEGER, "", new Size(1, 1), 0, "io.mitenix.legio.model", new IntegerRule(Integer.MIN_VALUE, Integer.MAX_VALUE, "Mb"), Terminal),
                                    RuleFactory.parameter("max", INTEGER, "", new Size(1, 1), 1, "io.mitenix.legio.model", new IntegerRule(Integer.MIN_VALUE, Integer.MAX_VALUE, "Mb"), Terminal)
                            )
                            .assume(stashNodeName("Artifact$Deployment$Requirements$Memory"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Deployment$Requirements$Memory", "Main.tara", 123, "Concept:{0..1} Memory\n\t\t\t\tvar integer:{Mb} min\n\t\t\t\tvar integer:{Mb} max\n\t\t\t")
                    );
            // cores has no unit in the text, so its rule is null rather than an IntegerRule like
            // Memory's. Any int is accepted.
            g.def("Artifact.Deployment.Requirements.CPU")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("cores", INTEGER, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Deployment$Requirements$CPU"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Deployment$Requirements$CPU", "Main.tara", 126, "Concept:{0..1} CPU\n\t\t\t\tvar integer cores\n\t\t\t")
                    );
            // version has no default and is required.
            g.def("Artifact.Deployment.Requirements.JVM")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Deployment$Requirements$JVM"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Deployment$Requirements$JVM", "Main.tara", 128, "Concept:{0..1} JVM\n\t\t\t\tvar string version\n\t\t\t")
                    );
            // libraries is a string[] with no default, which produces Size(1, Integer.MAX_VALUE),
            // so an R node needs at least one entry. Compare slackUsers in BugTracking, whose "=
            // empty" allows zero.
            g.def("Artifact.Deployment.Requirements.R")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("version", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("libraries", STRING, "", new Size(1, Integer.MAX_VALUE), 1, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Artifact$Deployment$Requirements$R"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Deployment$Requirements$R", "Main.tara", 130, "Concept:{0..1} R\n\t\t\t\tvar string version\n\t\t\t\tvar string[] libraries\n\t\t\t")
                    );
            // "Concept:{1..*} To" becomes Size(1, Integer.MAX_VALUE), so a SyncDirectories node
            // without at least one To fails its size rule.
            g.def("Artifact.Deployment.Requirements.SyncDirectories")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Artifact.Deployment.Requirements.SyncDirectories.To", Arrays.asList(new Size(1, Integer.MAX_VALUE)), Instance)
                            )
                            .assume(stashNodeName("Artifact$Deployment$Requirements$SyncDirectories"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Deployment$Requirements$SyncDirectories", "Main.tara", 133, "Concept:{0..1} SyncDirectories > Concept:{1..*} To\n\t\t\t\t\tvar string module\n\t\t\t\t\tvar Server server\n\n")
                    );
        }
    }

    /**
     * Covers To, RunConfiguration, Server, Repository and Repository.Release.
     */
    private static class Root19 {
        private static void load(Legio g) {
            // module is a required string and server is a required reference to Server. The doc
            // text starts at the "To" part of the shorthand line that declares SyncDirectories.
            g.def("Artifact.Deployment.Requirements.SyncDirectories.To")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("module", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("server", "Server", "", new Size(1, 1), 1, "io.mitenix.legio.model", new ReferenceRule(Arrays.asList("Server")), Terminal)
                            )
                            .assume(stashNodeName("Artifact$Deployment$Requirements$SyncDirectories$To"), isInstance())
                            .doc("io.mitenix.legio.model.Artifact$Deployment$Requirements$SyncDirectories$To", "Main.tara", 133, "Concept:{1..*} To\n\t\t\t\t\tvar string module\n\t\t\t\t\tvar Server server\n\n")
                    );
            // mainClass and vmOptions both default to "" and are optional. Argument gets the
            // Component tag along with Instance because it is declared "is component".
            // CheckDuplicatedArguments is attached by the root def's component rule, not by this
            // def.
            g.def("RunConfiguration")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Argument", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Component, Instance),
                                    RuleFactory.parameter("mainClass", STRING, "", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("vmOptions", STRING, "", new Size(0, 1), 1, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("RunConfiguration"), isInstance())
                            .doc("io.mitenix.legio.model.RunConfiguration", "Main.tara", 137, "Concept:CheckDuplicatedArguments RunConfiguration\n\tvar string mainClass = \"\"\n\tvar string vmOptions = \"\"\n\thas Argument\n\n")
                    );
            // type is required and must be one of the four listed words. The Named check from
            // ":Named" is applied by the root def's Server rule. Project's Server rule carries
            // only a Size.
            g.def("Server")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("type", WORD, "", new Size(1, 1), 0, "io.mitenix.legio.model", new WordRule(Arrays.asList("Dev", "Pre", "Pro", "Demo")), Terminal)
                            )
                            .assume(stashNodeName("Server"), isInstance())
                            .doc("io.mitenix.legio.model.Server", "Main.tara", 142, "Concept:Named Server\n\tvar word:{Dev Pre Pro Demo} type\n\n")
                    );
            // The text declares an intermediate "Concept Type" with subs Release and Snapshot, but
            // no def here uses a Type key. Release and Snapshot are registered directly as
            // Repository.Release and Repository.Snapshot, each Size(0, 1), and each takes Type's
            // url and updatePolicy into its own rules.
            g.def("Repository")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Repository.Release", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Repository.Snapshot", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.parameter("identifier", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Repository"), isInstance())
                            .doc("io.mitenix.legio.model.Repository", "Main.tara", 145, "Concept Repository\n\tvar string identifier\n\tConcept Type\n\t\tvar string url\n\t\tvar word:{Always Daily Never} updatePolicy = Daily\n\t\tsub:{0..1} Release\n\t\t\tvar word:{Always Daily Never} updatePolicy = Daily\n\t\tsub:{0..1} Snapshot\n\t\t\tvar word:{Always Daily Never} updatePolicy = Always\n\n")
                    );
            // url is required. updatePolicy is optional, since the text gives a default of Daily
            // that appears nowhere in the rule.
            g.def("Repository.Release")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("url", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("updatePolicy", WORD, "", new Size(0, 1), 1, "io.mitenix.legio.model", new WordRule(Arrays.asList("Always", "Daily", "Never")), Terminal)
                            )
                            .assume(stashNodeName("Repository$Release"), isInstance())
                            .doc("io.mitenix.legio.model.Repository$Release", "Main.tara", 150, "sub:{0..1} Release\n\t\t\tvar word:{Always Daily Never} updatePolicy = Daily\n\t\t")
                    );
        }
    }

    /**
     * Covers Repository.Snapshot, Parameter, its ArchetypeRoot facet, Argument and Project.
     */
    private static class Root20 {
        private static void load(Legio g) {
            // The rules are identical to Repository.Release. The differing defaults (Always here,
            // Daily there) exist only in the doc texts.
            g.def("Repository.Snapshot")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("url", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("updatePolicy", WORD, "", new Size(0, 1), 1, "io.mitenix.legio.model", new WordRule(Arrays.asList("Always", "Daily", "Never")), Terminal)
                            )
                            .assume(stashNodeName("Repository$Snapshot"), isInstance())
                            .doc("io.mitenix.legio.model.Repository$Snapshot", "Main.tara", 152, "sub:{0..1} Snapshot\n\t\t\tvar word:{Always Daily Never} updatePolicy = Always\n\n")
                    );
            // isComponent() is assumed because the text says "is component". defaultValue and
            // description have defaults and are optional, and name is required. The ArchetypeRoot
            // facet rule has no has call because the facet declares no parameters.
            g.def("Parameter")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("name", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("defaultValue", STRING, "", new Size(0, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("description", STRING, "", new Size(0, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.facet("Parameter.ArchetypeRoot", true, false, new String[0], new String[0])
                            )
                            .assume(stashNodeName("Parameter"), isComponent(), isInstance())
                            .doc("io.mitenix.legio.model.Parameter", "Main.tara", 155, "Concept Parameter is component\n\tvar string name\n\tvar string defaultValue = empty\n\tvar string description = \"\"\n\tFacet ArchetypeRoot\n\n")
                    );
            // has() is called with no rules, so applying ArchetypeRoot adds no parameters.
            g.def("Parameter.ArchetypeRoot")
                    .with(g.context("Facet")
                            .has()
                            .assume(stashNodeName("Parameter$ArchetypeRoot"), isInstance(), isTerminal())
                            .doc("io.mitenix.legio.model.Parameter$ArchetypeRoot", "Main.tara", 159, "Facet ArchetypeRoot")
                    );
            // name and value are both required. Like Parameter, Argument assumes isComponent() to
            // match its "is component" declaration.
            g.def("Argument")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("name", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("value", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Argument"), isComponent(), isInstance())
                            .doc("io.mitenix.legio.model.Argument", "Main.tara", 161, "Concept Argument is component\n\tvar string name\n\tvar string value\n\n")
                    );
            // "has Server" and "has Repository" become Server and Repository component rules with
            // Size(0, Integer.MAX_VALUE). Here Server carries no Named rule, unlike its entry in
            // the root def. Scm is {0..1}, Developer allows any number, and description is
            // optional.
            g.def("Project")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.component("Project.Scm", Arrays.asList(new Size(0, 1)), Instance),
                                    RuleFactory.component("Project.Developer", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Instance),
                                    RuleFactory.component("Server", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Instance),
                                    RuleFactory.component("Repository", Arrays.asList(new Size(0, Integer.MAX_VALUE)), Instance),
                                    RuleFactory.parameter("description", STRING, "", new Size(0, 1), 0, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Project"), isInstance())
                            .doc("io.mitenix.legio.model.Project", "Main.tara", 170, "Concept:{0..1}:Named Project\n\tvar string description = empty\n\tConcept:{0..1} Scm\n\t\tvar string url\n\t\tvar string connection\n\tConcept Developer\n\t\tvar string name\n\t\tvar string email\n\t\tvar string organization\n\t\tvar string organizationUrl\n\thas Server\n\thas Repository")
                    );
        }
    }

    /**
     * Covers Project's Scm and Developer children.
     */
    private static class Root21 {
        private static void load(Legio g) {
            // url and connection lack defaults, so both are required.
            g.def("Project.Scm")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("url", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("connection", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Project$Scm"), isInstance())
                            .doc("io.mitenix.legio.model.Project$Scm", "Main.tara", 172, "Concept:{0..1} Scm\n\t\tvar string url\n\t\tvar string connection\n\t")
                    );
            // All four values lack defaults and are required on every Developer.
            g.def("Project.Developer")
                    .with(g.context("Concept", "MetaConcept")
                            .has(
                                    RuleFactory.parameter("name", STRING, "", new Size(1, 1), 0, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("email", STRING, "", new Size(1, 1), 1, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("organization", STRING, "", new Size(1, 1), 2, "io.mitenix.legio.model", null, Terminal),
                                    RuleFactory.parameter("organizationUrl", STRING, "", new Size(1, 1), 3, "io.mitenix.legio.model", null, Terminal)
                            )
                            .assume(stashNodeName("Project$Developer"), isInstance())
                            .doc("io.mitenix.legio.model.Project$Developer", "Main.tara", 175, "Concept Developer\n\t\tvar string name\n\t\tvar string email\n\t\tvar string organization\n\t\tvar string organizationUrl\n\t")
                    );
        }
    }

    /**
     * The four overrides below return fixed values and read no state set up by the constructor.
     */
    @Override
    public String languageName() {
        // Matches the "Legio" in the root doc key "mitenix.Legio".
        return "Legio";
    }

    /**
     * Locale.ENGLISH names a language with no country part.
     */
    @Override
    public Locale locale() {
        return Locale.ENGLISH;
    }

    /**
     * Matches the rule tags used throughout: every parameter rule above passes Terminal, and every
     * facet def assumes isTerminal().
     */
    @Override
    public boolean isTerminalLanguage() {
        return true;
    }

    /**
     * Returns a constant name; nothing else in this class reads it.
     */
    @Override
    public String metaLanguage() {
        return "Proteo";
    }
}
