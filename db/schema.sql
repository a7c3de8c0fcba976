-- The databases of the LoRa network, application and customer servers, in their plainest working
-- form, and the user the program connects as.
CREATE DATABASE IF NOT EXISTS lora_network;
CREATE DATABASE IF NOT EXISTS lora_application;
CREATE DATABASE IF NOT EXISTS lora_customer;

CREATE TABLE IF NOT EXISTS lora_network.applications (eui BIGINT UNSIGNED NOT NULL PRIMARY KEY, name VARCHAR(64), owner VARCHAR(64));
CREATE TABLE IF NOT EXISTS lora_application.applications LIKE lora_network.applications;
CREATE TABLE IF NOT EXISTS lora_customer.applications LIKE lora_network.applications;

CREATE TABLE IF NOT EXISTS lora_network.servers (appEUI BIGINT UNSIGNED NOT NULL, addressText VARCHAR(64),
  nullApplication TINYINT, active TINYINT, serviceText VARCHAR(128), KEY (appEUI));
CREATE TABLE IF NOT EXISTS lora_application.servers LIKE lora_network.servers;
CREATE TABLE IF NOT EXISTS lora_customer.servers LIKE lora_network.servers;

CREATE TABLE IF NOT EXISTS lora_network.configuration (name VARCHAR(64) NOT NULL PRIMARY KEY, value VARCHAR(255));
CREATE TABLE IF NOT EXISTS lora_application.configuration LIKE lora_network.configuration;
CREATE TABLE IF NOT EXISTS lora_customer.configuration LIKE lora_network.configuration;

CREATE TABLE IF NOT EXISTS lora_network.motes (eui BIGINT UNSIGNED NOT NULL PRIMARY KEY,
  appEui BIGINT UNSIGNED NOT NULL DEFAULT 0, networkAddress BIGINT UNSIGNED NOT NULL, networkSessionKey VARCHAR(64),
  downMsgSeqNo INT UNSIGNED NOT NULL DEFAULT 0, upMsgSeqNo INT UNSIGNED NOT NULL DEFAULT 0, KEY (networkAddress));
CREATE TABLE IF NOT EXISTS lora_network.gateways (eui BIGINT UNSIGNED NOT NULL PRIMARY KEY, time VARCHAR(32),
  latitude VARCHAR(32), longitude VARCHAR(32), altitude VARCHAR(32), uppacketsreceived VARCHAR(32),
  gooduppacketsreceived VARCHAR(32), uppacketsforwarded VARCHAR(32), uppacketsacknowledgedratio VARCHAR(32),
  downpacketsreceived VARCHAR(32), packetstransmitted VARCHAR(32), lastuppacketid VARCHAR(32),
  region VARCHAR(8) NOT NULL DEFAULT '0', allowGpsToSetPosition VARCHAR(8));

CREATE TABLE IF NOT EXISTS lora_application.activemotes (eui BIGINT UNSIGNED NOT NULL PRIMARY KEY,
  appEui BIGINT UNSIGNED NOT NULL DEFAULT 0, sessionKey VARCHAR(64), networkAddress BIGINT UNSIGNED NOT NULL,
  KEY (networkAddress));
CREATE TABLE IF NOT EXISTS lora_application.joinmotes (eui BIGINT UNSIGNED NOT NULL PRIMARY KEY,
  appEui BIGINT UNSIGNED NOT NULL, appKey VARCHAR(64) NOT NULL);

CREATE TABLE IF NOT EXISTS lora_customer.motes (eui BIGINT UNSIGNED NOT NULL PRIMARY KEY,
  appEui BIGINT UNSIGNED NOT NULL DEFAULT 0, lastRxFrame VARCHAR(64));
CREATE TABLE IF NOT EXISTS lora_customer.gateways (eui BIGINT UNSIGNED NOT NULL PRIMARY KEY);
CREATE TABLE IF NOT EXISTS lora_customer.appdata (id INT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
  mote BIGINT UNSIGNED NOT NULL, data VARCHAR(512) NOT NULL, port INT, seqNo INT, accurateTime VARCHAR(8),
  time VARCHAR(32), time_usec INT);

CREATE USER IF NOT EXISTS 'loragui'@'localhost' IDENTIFIED BY 'DB_PASSWORD';
CREATE USER IF NOT EXISTS 'loragui'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD';
GRANT ALL PRIVILEGES ON lora_network.* TO 'loragui'@'localhost', 'loragui'@'127.0.0.1';
GRANT ALL PRIVILEGES ON lora_application.* TO 'loragui'@'localhost', 'loragui'@'127.0.0.1';
GRANT ALL PRIVILEGES ON lora_customer.* TO 'loragui'@'localhost', 'loragui'@'127.0.0.1';
