-- Stand-in for the three LoRa servers (not available here): the configuration rows that the
-- network, application and customer servers write into their databases when they run.
REPLACE INTO lora_network.configuration (name, value) VALUES
  ('buildVersion', '1.0.0 stand-in'), ('buildDate', '2026-12-01'), ('buildTime', '00:00:00'),
  ('autoCreateMotes', '0'), ('defaultAuthenticationKey', '2B7E151628AED2A6ABF7158809CF4F3C'),
  ('jsonUdpSocket', '1700'), ('moteMissSeqNoSearchLimit', '10'), ('moteMissSeqNoSearchRetries', '3'),
  ('moteReceiveWindow', '1'), ('moteResetSeqNoSearchLimit', '10'), ('netdelaydown_ms', '100'),
  ('timeToAssumeMoteReset_s', '300');
REPLACE INTO lora_application.configuration (name, value) VALUES
  ('buildVersion', '1.0.0 stand-in'), ('buildDate', '2026-12-01'), ('buildTime', '00:00:00'),
  ('autoCreateMotes', '0'), ('defaultEncryptionKey', '2B7E151628AED2A6ABF7158809CF4F3C'),
  ('jsonUdpSocket', '1700');
REPLACE INTO lora_customer.configuration (name, value) VALUES
  ('buildVersion', '1.0.0 stand-in'), ('buildDate', '2026-12-01'), ('buildTime', '00:00:00'),
  ('jsonUdpSocket', '1700');
