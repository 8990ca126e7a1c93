// Opens a debug session on the shipped configuration, connects, disconnects and ends.
importPackage(Packages.com.ti.ccstudio.scripting.environment);

var env = ScriptingEnvironment.instance();
var server = env.getServer("DebugServer.1");
server.setConfig("examples/dualcore.ccxml");

var session = server.openSession("*", "CortexA8");
print("Session: " + session.getName());
print("Board:   " + session.getBoardName());
print("CPU:     " + session.getCPUName());

session.target.connect();
print("Connected: " + session.target.isConnected());

session.memory.loadProgram("examples/program/program.out");
print("counter = " + session.expression.evaluate("counter"));

// The load leaves the PC at the entry point, main; main calls add: run to a breakpoint there.
session.breakpoint.add("add");
session.target.run();
print("PC = 0x" + session.memory.readRegister("PC").toString(16) + ", LR = 0x" + session.memory.readRegister("LR").toString(16));

session.target.disconnect();
print("Connected: " + session.target.isConnected());

session.terminate();
server.stop();
