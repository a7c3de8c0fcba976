#!/bin/bash
# Stand-ins for what the program talks to and is not here: starts MariaDB with the servers'
# databases (db/schema.sql and the rows the LoRa servers write, stubs/lora-servers.sql), and one
# device stand-in (stubs/devices/DeviceStandIn.java) per serial port, each on a pseudo-terminal
# linked as /dev/ttyS9N, where the program's port scan finds it. Installs nothing.
#   stubs/stand-ins.sh start|stop
set -u
cd "$(dirname "$0")/.."
RUN=/tmp/lora-stand-ins
DEVICES=("90 module RN2483" "91 gateway" "92 module RN2903" "93 bootloader")

stop() {
    [ -d "$RUN" ] && for pidfile in "$RUN"/*.pid; do
        [ -f "$pidfile" ] && kill -- -"$(cat "$pidfile")" 2>/dev/null
        rm -f "$pidfile"
    done
    for device in "${DEVICES[@]}"; do rm -f "/dev/ttyS${device%% *}"; done
}

start() {
    stop
    mkdir -p "$RUN"
    if ! mysqladmin ping >/dev/null 2>&1; then
        mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null
        (mysqld_safe >/dev/null 2>&1 &)
        for _ in $(seq 60); do mysqladmin ping >/dev/null 2>&1 && break; sleep 0.5; done
    fi
    mysql < db/schema.sql && mysql < stubs/lora-servers.sql || return 1
    for device in "${DEVICES[@]}"; do
        read -r number args <<< "$device"
        link=/dev/ttyS$number
        # A loop, so that the device is there again after a close of the port ends socat; a
        # process that holds the terminal open keeps such closes from ending it at all.
        setsid bash -c "while true; do socat PTY,link=$link,raw,echo=0 EXEC:'java stubs/devices/DeviceStandIn.java $args' & socat=\$!; \
            for _ in \$(seq 50); do [ -e $link ] && break; sleep 0.1; done; sleep infinity 3<>$link & hold=\$!; \
            wait \$socat; kill \$hold 2>/dev/null; done" >/dev/null 2>&1 &
        echo $! > "$RUN/$number.pid"
    done
    for device in "${DEVICES[@]}"; do
        for _ in $(seq 50); do [ -e "/dev/ttyS${device%% *}" ] && break; sleep 0.1; done
    done
}

case "${1:-}" in
    start) start ;;
    stop) stop ;;
    *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
