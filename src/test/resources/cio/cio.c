/*
 * A program for DeviceTest that leaves text in its output buffer: byte 0 of __CIOBUF_ says the
 * stream (1 = stdout), the text follows. Built from this folder with:
 *   arm-none-eabi-gcc -g -gdwarf-4 -mcpu=cortex-a8 -marm -O0 -nostdlib -static -Wl,-e,main -Wl,-n -Wl,--build-id=none -o cio.out cio.c
 */
char __CIOBUF_[64] = "\001Hello from the target\n";

void exit(int status);

int main(void)
{
    exit(0);
    return 0;
}

/* The program's end: it stops here. */
void exit(int status)
{
    for (;;) {
    }
}
