/*
 * A small program for the Cortex-A8 of examples/dualcore.ccxml: the tests and the example load it.
 * Built from this folder with:
 *   arm-none-eabi-gcc -g -gdwarf-4 -mcpu=cortex-a8 -marm -O0 -nostdlib -static -Wl,-e,main -Wl,-n -Wl,--build-id=none -o program.out main.c
 */

/* .data: an initialised global. */
int counter = 42;

/* .bss: a global that starts at zero. */
int total;

/* .args: room for the arguments a debugger writes before main (loadProgram with arguments). */
char __c_args__[64] __attribute__((section(".args")));

int add(int a, int b)
{
    return a + b;
}

/* The program's end: it stops here. */
void exit(int status)
{
    total = status;
    for (;;) {
    }
}

int main(void)
{
    total = add(counter, 8);
    exit(total);
    return 0;
}
