/*
 * Tests the report plug-in end to end: each test starts a StandInServer for a server version,
 * loads the plug-in from the test class path into a JUnit temporary directory, and types
 * "<sender>: <command>" lines. run returns only the log lines that its own input printed. json and
 * hover turn the raw chat JSON that players receive back into objects for checking. Tests also
 * read reports.yml and config.yml directly, to check what was saved. ReportSystem.nms is a static
 * field, so it outlives each start.
 */
package cluster.report;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Each test loads the plug-in into the stand-in server on a new data folder and types commands. */
class ReportSystemTest {
	/**
	 * Each version that should have an adapter; the loop below expects each to choose a class
	 * named after it in upper case, for example v1_8_R1 gives V1_8_R1.
	 */
	static final List<String> VERSIONS = Arrays.asList("v1_8_R1", "v1_8_R2", "v1_8_R3", "v1_9_R1", "v1_9_R2", "v1_10_R1", "v1_11_R1", "v1_12_R1");

	/**
	 * JUnit gives each test a fresh directory, so saved reports never pass between tests; calling
	 * start again inside a test keeps the same directory, so a restart sees the earlier files.
	 */
	@TempDir
	File dir;
	StandInServer server;
	JavaPlugin plugin;

	@BeforeEach
	void start() throws Exception {
		// Every test begins on v1_12_R1; a test that needs another version calls start again,
		// which replaces server and plugin.
		start("v1_12_R1");
	}

	void start(String version) throws Exception {
		// create falls back to a plain StandInServer when the version has no CraftServer class,
		// which is how v1_7_R4 counts as unsupported below.
		server = StandInServer.create(version);
		// The data folder becomes dir/plugins/<name from plugin.yml>, the same place that file()
		// points to.
		plugin = server.load(getClass().getClassLoader(), dir);
		// Admin, as an operator, holds every permission; other players hold only those whose
		// default is true.
		run("console: op Admin");
	}

	/** What the typed lines made the server print. */
	List<String> run(String... lines) {
		// The log size before dispatching marks where this call's output starts.
		int from = server.log.size();
		for (String line : lines) server.dispatch(line);
		// The sublist is copied because it is a view over the live log; once later commands add to
		// the log, using that view would throw ConcurrentModificationException.
		return new ArrayList<>(server.log.subList(from, server.log.size()));
	}

	File file(String name) {
		return new File(dir, "plugins/ReportSystem/" + name);
	}

	/** The chat JSON lines among the printed ones. */
	static List<JsonObject> json(List<String> lines) {
		List<JsonObject> list = new ArrayList<>();
		for (String line : lines) {
			// Logged lines start with "[name] ", so the text after the first "] " is what the
			// sender received; JSON arrays such as the admin help line start with "[" and are
			// skipped here.
			String s = line.substring(line.indexOf("] ") + 2);
			if (s.startsWith("{")) list.add(JsonParser.parseString(s).getAsJsonObject());
		}
		return list;
	}

	static String hover(JsonObject json) {
		return json.getAsJsonObject("hoverEvent").get("value").getAsString();
	}

	@Test
	void startWritesConfigCreatesReportsAndLoadsMessages() {
		assertTrue(file("config.yml").isFile());
		assertTrue(file("reports.yml").isFile());
		// Alice is not an operator, yet /report with no arguments still prints these three help
		// lines.
		assertEquals(Arrays.asList("[Alice] §6Report a player §7- §b/report <player> <reason>",
				"[Alice] §6Withdraw a report §7- §b/report -rm <player>", "[Alice] §6Your reports §7- §b/report -list"),
				run("Alice: /report"));
	}

	@Test
	void eachListedVersionPicksItsAdapterAndSendsChat() throws Exception {
		for (String version : VERSIONS) {
			start(version);
			assertEquals(version.toUpperCase(), ReportSystem.nms.getClass().getSimpleName());
			// The exact JSON array that the stub connection prints, which contains the clickable
			// line leading to /reports alist.
			assertTrue(run("Admin: /reports").contains("[Admin] " + "[\"\",{\"text\":\"List of players who sent complaints\",\"color\":\"gold\","
					+ "\"underlined\":true,\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/reports alist\"}}]"), version);
			// The stub parses this JSON, so faulty escaping of the quotes or the backslash would
			// throw here instead of printing.
			ReportSystem.nms.sendActionBar(server.player("Admin"), "a \"b\" \\c");
			assertEquals("[Admin] (action bar) a \"b\" \\c", server.log.get(server.log.size() - 1));
		}
	}

	@Test
	void unlistedVersionWarnsAndLeavesNmsNull() throws Exception {
		// Setting nms to null first makes the check below prove that enabling left it unset,
		// rather than seeing an adapter left by an earlier start.
		ReportSystem.nms = null; // a server loads the plug-in's classes anew
		List<String> warnings = new ArrayList<>();
		// A handler on the logger named after ReportSystem collects the warnings; it is removed
		// right after start so that it does not collect output from later runs.
		Logger logger = Logger.getLogger(ReportSystem.class.getName());
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				warnings.add(record.getMessage());
			}
			public void flush() {}
			public void close() {}
		};
		logger.addHandler(handler);
		// v1_7_R4 has no CraftServer class, so the server's class is the plain one in package
		// org.bukkit.craftbukkit, hence "craftbukkit" in the warning.
		start("v1_7_R4");
		logger.removeHandler(handler);
		assertNull(ReportSystem.nms);
		assertEquals(1, warnings.size());
		assertTrue(warnings.get(0).startsWith("Your version (craftbukkit) is not supported"));
	}

	@Test
	void reportIsSavedAtOnceAndKeptAcrossRestart() throws Exception {
		// The double space disappears because dispatch splits words on runs of spaces, so the
		// saved reason is "spam in chat".
		assertEquals(Arrays.asList("[Alice] §aYou reported Bob: §7spam in chat"), run("Alice: /report Bob spam  in chat"));
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(file("reports.yml"));
		// Reports are stored as <reporter>.<target>.message and .time; reading the file straight
		// after the command shows it is written at once.
		assertEquals("spam in chat", saved.getString("Alice.Bob.message", null));
		assertTrue(saved.getLong("Alice.Bob.time") > 0);
		// A new start on the same directory must read the report back from reports.yml.
		start("v1_12_R1");
		assertEquals("[Alice] §6You have 1 reports:", run("Alice: /report -list").get(0));
	}

	@Test
	void reportRefusals() {
		// Eve refuses every permission, even those whose default is true.
		StandInPlayer eve = new StandInPlayer(server, "Eve") {
			public boolean hasPermission(String permission) {
				return false;
			}
		};
		// The command is run directly, because dispatch would create a plain StandInPlayer for
		// Eve.
		plugin.getCommand("report").execute(eve, "report", new String[] {"Bob", "spam"});
		assertEquals("[Eve] §cYou do not have permission to do that.", server.log.get(server.log.size() - 1));
		// The console gets no output from report, and the check on reports.yml further down shows
		// nothing was saved.
		assertEquals(Arrays.asList(), run("console: report Bob spam"));
		// A target with no reason prints three lines.
		assertEquals(3, run("Alice: /report Bob").size());
		// Reporting oneself is refused even in other case, and so is a name with a dot, which
		// would split the YAML path.
		assertEquals(Arrays.asList("[Alice] §cYou cannot report this player.", "[Alice] §cYou cannot report this player."),
				run("Alice: /report alice spam", "Alice: /report a.b spam"));
		assertEquals(Arrays.asList("[Alice] Usage: /report -<cmd>", "[Alice] Commands: rm, list"), run("Alice: /report -x"));
		assertTrue(YamlConfiguration.loadConfiguration(file("reports.yml")).getKeys(false).isEmpty());
	}

	@Test
	void reloadReadsLimitAndMessagesAndLimitCountsDistinctTargets() throws Exception {
		Path config = file("config.yml").toPath();
		String text = new String(Files.readAllBytes(config), "UTF-8");
		// Both the limit and a message are changed, so the reload has to pick up each of them.
		Files.write(config, text.replace("limit: 8", "limit: 2").replace("cannot report more than", "may report at most").getBytes("UTF-8"));
		assertEquals(Arrays.asList("[console] §aConfiguration reloaded!"), run("console: reports reload"));
		// Bob twice and Carol make two distinct targets; the second Bob report replaces the first
		// and does not count again, so Dave would be the third.
		run("Alice: /report Bob spam", "Alice: /report Bob ads", "Alice: /report Carol spam");
		assertEquals(Arrays.asList("[Alice] §cYou may report at most 2 players."), run("Alice: /report Dave spam"));
		// The later reason overwrote the earlier one.
		assertEquals("ads", YamlConfiguration.loadConfiguration(file("reports.yml")).getString("Alice.Bob.message", null));
	}

	@Test
	void withdrawOwnReport() {
		assertEquals(Arrays.asList("[Alice] §cRemove report - /report -rm <player>", "[Alice] §cYou have not reported Bob."),
				run("Alice: /report -rm", "Alice: /report -rm Bob"));
		run("Alice: /report Bob spam");
		assertEquals(Arrays.asList("[Alice] §aYour report on Bob was withdrawn."), run("Alice: /report -rm Bob"));
		assertFalse(YamlConfiguration.loadConfiguration(file("reports.yml")).contains("Alice.Bob"));
	}

	@Test
	void listOwnReportsEscapesTheJson() {
		assertEquals(Arrays.asList("[Alice] §cYou have no reports."), run("Alice: /report -list"));
		((ReportSystem) plugin).reportPlayer(new Report("Bob", "say \"hi\" \\ now\nand then", 0), "Alice");
		List<JsonObject> lines = json(run("Alice: /report -list"));
		assertEquals(1, lines.size());
		assertEquals("§7- §cBob", lines.get(0).get("text").getAsString());
		// The time is formatted in the local time zone, so only the part before it is compared.
		assertTrue(hover(lines.get(0)).startsWith("§6Reason: §fsay \"hi\" \\ now\nand then\n§6Time: §f"));
	}

	@Test
	void adminHelpIsClickableForPlayersOnly() {
		List<String> player = run("Admin: /reports");
		List<String> console = run("console: reports");
		// A player gets two more help lines than the console, and its line at index 2 is a raw
		// JSON array.
		assertEquals(player.size() - 2, console.size());
		assertTrue(player.get(2).startsWith("[Admin] [\""));
		assertEquals("[console] §cDelete complaints from player §7- §b/reports rs <player>", console.get(console.size() - 1));
		assertEquals(Arrays.asList("[Bob] §cYou do not have permission to do that."), run("Bob: /reports alist"));
	}

	void reportSome() {
		// Target names are case-sensitive keys: this makes two senders, three targets (Bob, bob,
		// Carol), and two reports on Bob.
		run("Alice: /report Bob spam", "Alice: /report Carol ads", "Dave: /report Bob spam", "Dave: /report bob spam");
	}

	@Test
	void alistAndGlistGroupAndCount() {
		assertEquals(Arrays.asList("[Admin] §cThere are no reports."), run("Admin: /reports alist"));
		reportSome();
		List<String> alist = run("Admin: /reports alist");
		assertEquals("[Admin] §bThere are §c2§b players have sent the report:", alist.get(1));
		JsonObject alice = json(alist).get(0);
		assertEquals("§aAlice §7(2)", alice.get("text").getAsString());
		// One hover line for each report that Alice sent.
		assertEquals(2, hover(alice).split("\n").length);
		assertEquals("/reports get Alice", alice.getAsJsonObject("clickEvent").get("value").getAsString());
		List<String> glist = run("Admin: /reports glist");
		assertEquals("[Admin] §bThere are §c3§b players have been reported:", glist.get(1));
		List<String> texts = new ArrayList<>();
		for (JsonObject line : json(glist)) texts.add(line.get("text").getAsString() + " " + line.getAsJsonObject("clickEvent").get("value").getAsString());
		// Grouping follows exact case, and containsAll leaves the order unchecked.
		assertTrue(texts.containsAll(Arrays.asList("§cBob §7(2) /reports of Bob", "§cbob §7(1) /reports of bob", "§cCarol §7(1) /reports of Carol")));
		assertTrue(run("console: reports alist").contains("[console] §aAlice §7(2)"));
		assertTrue(run("console: reports glist").contains("[console] §cbob §7(1)"));
	}

	@Test
	void getAndOfListReportsByAndOnAPlayer() {
		reportSome();
		List<String> get = run("Admin: /reports get Alice");
		assertEquals("[Admin] §6Player Alice sent 2 reports:", get.get(1));
		assertEquals("§7- reported §cBob", json(get).get(0).get("text").getAsString());
		assertEquals("[Admin] §cPlayer Eve did not sent \u0430ny reports.", run("Admin: /reports get Eve").get(0));
		// of ignores case: BOB finds three reports, covering both Bob and bob, unlike glist.
		List<String> of = run("Admin: /reports of BOB");
		assertEquals("[Admin] §2Player BOB have 3 reports:", of.get(1));
		assertEquals("§7- reported by §aAlice", json(of).get(0).get("text").getAsString());
		assertEquals("[Admin] §cPlayer Eve did not receive any reports.", run("Admin: /reports of Eve").get(0));
		assertTrue(run("console: reports get Alice").contains("[console] §7- reported §cBob"));
		assertTrue(run("console: reports of bob").contains("[console] §7- reported by §aAlice"));
	}

	@Test
	void rmMatchesExactlyAndRsRemovesAllSent() {
		reportSome();
		// rm matches case exactly: it removes the two Bob reports and keeps Dave's bob, so the
		// repeat removes 0.
		assertEquals(Arrays.asList("[Admin] §aRemoved 2 reports!", "[Admin] §aRemoved 0 reports!"),
				run("Admin: /reports rm Bob", "Admin: /reports rm Bob"));
		assertEquals(Arrays.asList("[Admin] §aAll reports sent by Alice have been removed", "[Admin] §cThis player have not sent any reports"),
				run("Admin: /reports rs Alice", "Admin: /reports rs Alice"));
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(file("reports.yml"));
		assertFalse(saved.contains("Alice"));
		// Dave's report on bob survived rm Bob.
		assertTrue(saved.contains("Dave.bob.message"));
	}
}
