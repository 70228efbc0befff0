/*
 * Drives the plugin end to end by sending console lines to a Server, then checks the config file,
 * the log files and the chat printed to standard output. Each test starts from an empty plugins
 * folder and a new server. That server has three players online: admin holds staffmonitor.admin,
 * mod holds staffmonitor.staff, and guest holds neither. Standard output is swapped for a buffer
 * before each test and restored after it.
 */
package com.soldalin.StaffMonitor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs the plug-in as the stand-in server loads it; the working directory is under target/.
class StaffMonitorTest {
    /**
     * A relative path resolved against the working directory, matching the data folder
     * plugins/<name>.
     */
    private static final Path CONFIG = Path.of("plugins/StaffMonitor/config.yml");
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void setUp() throws Exception {
        if (new File("plugins").exists()) {
            try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
                // Reverse order puts deeper paths before their parents, so each directory is
                // already empty when it is deleted. Otherwise it would survive, and a stale
                // config.yml would skip the default copy.
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(out, true, UTF_8));
        start();
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(console);
    }

    private void start() throws Exception {
        server = new Server();
        server.enable();
        // Each join line gives a name followed by zero or more permissions. Players join after the
        // plugin is enabled.
        type("join admin staffmonitor.admin", "join mod staffmonitor.staff", "join guest");
    }

    /** Types console lines and returns what they printed, colour codes left out. */
    private String type(String... lines) throws Exception {
        // Clearing the buffer first means each call returns only the lines its own commands
        // printed.
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        // A section sign plus one character is a colour code, so "§6[StaffMonitor]" becomes
        // "[StaffMonitor]".
        return out.toString(UTF_8).replaceAll("\u00a7.", "");
    }

    @Test
    void enableWritesTheDefaultConfigOnceAndTheFlagGuardsShowcommands() throws Exception {
        assertEquals("enableListCommandsIngame: true", Files.readString(CONFIG).trim());
        assertTrue(new File("plugins/StaffMonitor/logs").isDirectory());
        assertTrue(type("admin /staffmonitor").contains("[admin] [StaffMonitor] /staffmonitor showcommands [player]"));

        Files.writeString(CONFIG, "enableListCommandsIngame: false\n");
        assertTrue(type("admin /staffmonitor reload").contains("[admin] [StaffMonitor] Config reloaded"));
        assertTrue(type("admin /staffmonitor").contains("[admin] [StaffMonitor] showcommands featured disabled on config"));
        assertTrue(type("admin /staffmonitor list").contains("showcommands featured disabled on config"));
        assertTrue(type("admin /staffmonitor showcommands mod")
                .contains("[admin] Feature disabled on config.yml(enableListCommandsIngame = false)"));

        // Restarting must keep the edited file, because the default is copied only when config.yml
        // is missing.
        start();
        assertEquals("enableListCommandsIngame: false", Files.readString(CONFIG).trim());
    }

    @Test
    void commandRepliesWithoutAList() throws Exception {
        assertTrue(type("guest /staffmonitor").contains("[guest] [StaffMonitor] No permission"));
        assertTrue(type("admin /staffmonitor more").contains("[admin] You're not listing anything."));
        assertTrue(type("admin /staffmonitor showcommands nobody")
                .contains("[admin] There's no command logs about the mentioned player"));
        // An existing but empty log folder must still get the no-logs reply.
        new File("plugins/StaffMonitor/logs/empty").mkdirs();
        assertTrue(type("admin /staffmonitor showcommands empty")
                .contains("[admin] There's no command logs about the mentioned player"));
    }

    @Test
    void staffCommandsAreLoggedAndToldToOtherAdmins() throws Exception {
        // Guest lacks staffmonitor.staff, so its /spawn creates no log folder and tells no admin.
        String output = type("mod /gamemode 1", "mod /tp admin", "guest /spawn");

        List<String> log = Files.readAllLines(Path.of("plugins/StaffMonitor/logs/mod/log.txt"));
        assertEquals(2, log.size());
        assertTrue(log.get(0).matches("\\[\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d\\] /gamemode 1"), log.get(0));
        assertTrue(log.get(1).endsWith("] /tp admin"), log.get(1));
        String onlyCommands = Files.readString(Path.of("plugins/StaffMonitor/logs/mod/onlycommands.yml"));
        // onlycommands.yml lists the newest entry first, so /tp admin comes before /gamemode 1.
        assertTrue(onlyCommands.indexOf(" - /tp admin") < onlyCommands.indexOf(" - /gamemode 1"), onlyCommands);
        assertTrue(output.contains("[admin] [StaffMonitor] mod: /gamemode 1\n"), output);
        assertTrue(output.contains("[admin] [StaffMonitor] mod: /tp admin\n"), output);
        assertFalse(output.contains("[StaffMonitor] guest"), output);
        assertFalse(output.contains("[mod] [StaffMonitor]"), output);
        assertFalse(new File("plugins/StaffMonitor/logs/guest").exists());
    }

    @Test
    void showcommandsPagesNewestFirstAndStartsOver() throws Exception {
        for (int i = 1; i <= 7; i++) {
            type("mod /c" + i);
        }
        String first = type("admin /staffmonitor showcommands mod");
        // Seven commands fill a first page of five, numbered 1 to 5 from /c7 down to /c3. "more"
        // then shows 6 and 7, which are /c2 and /c1.
        assertTrue(first.matches("(?s).*\\[admin\\] 1: [^\n]* - /c7\n.*\\[admin\\] 5: [^\n]* - /c3\n.*"), first);
        assertFalse(first.contains("6: "), first);
        String more = type("admin /staffmonitor more");
        assertTrue(more.matches("(?s).*\\[admin\\] 6: [^\n]* - /c2\n\\[admin\\] 7: [^\n]* - /c1\n.*"), more);
        // Running showcommands again starts over at page one, so its output matches the first
        // call.
        assertEquals(first, type("admin /staffmonitor showcommands mod"));
    }
}
