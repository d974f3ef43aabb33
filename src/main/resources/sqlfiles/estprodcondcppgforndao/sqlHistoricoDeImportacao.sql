INSERT INTO PG_IMPORTACAO_MCC_HIST (CD_EMP, CD_FORN, DT_PROC, ARQUIVO, CD_USU, PROC_LIB_USU, DT_CAD, STS_PROC, DT_IMP_INICIO,
    DT_IMP_FIM, DT_PROC_MCC_INI, DT_PROC_MCC_FIM, ULTIMA_LINHA_PROCESSADA)
VALUES (:cdEmp, :cdForn, :dtProc, :arquivo, :cdUsu, :procLibUsu, :dtCad, :stsProc, :dtImpInicio,
    :dtImpFim, :dtProcMccIni, :dtProcMccFim, :ultimaLinhaProcessada)
