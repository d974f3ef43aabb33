-- H2 aliases standing in for the SQL Server routines the module calls (see RotinasSqlServer).
CREATE SCHEMA IF NOT EXISTS "DBO";
CREATE ALIAS IF NOT EXISTS "DBO".F_LIMPA_NUMEROS FOR 'br.zenrotec.stubs.RotinasSqlServer.limpaNumeros';
CREATE ALIAS IF NOT EXISTS P_EST_PROD_COND_CP_PG_FORN_VIGENTE FOR 'br.zenrotec.stubs.RotinasSqlServer.pEstProdCondCpPgFornVigente';
CREATE ALIAS IF NOT EXISTS UFD_EST_PROD_TRIB FOR 'br.zenrotec.stubs.RotinasSqlServer.ufdEstProdTrib';
