-- H2 aliases standing in for the SQL Server routines the module calls (see RotinasSqlServer).
CREATE ALIAS IF NOT EXISTS UFD_EST_PROD_TRIB FOR 'br.zenrotec.stubs.RotinasSqlServer.ufdEstProdTrib';
