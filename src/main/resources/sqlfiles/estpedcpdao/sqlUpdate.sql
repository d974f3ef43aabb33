UPDATE EST_PED_CP SET CD_FORN = :cdForn, CD_PED_FORN = :cdPedForn, CD_COND_PGTO = :cdCondPgto, CD_TIPO_FATURAMENTO = :cdTipoFaturamento,
    CD_CTR_DANFE = :cdCtrDanfe, CD_NT_MOV = :cdNtMov, CALC_SUBS_PMC = :calcSubsPmc, DT_EMI = :dtEmi, DT_PREV_ENT = :dtPrevEnt,
    DT_FATURAMENTO = :dtFaturamento, DT_CAD = :dtCad, VLR_PED = :vlrPed, VLR_TOT_PROD = :vlrTotProd, VLR_DESC = :vlrDesc,
    STS_PED = :stsPed, CD_USU = :cdUsu, APLICATIVO = :aplicativo, VERSAO_APLICATIVO = :versaoAplicativo
WHERE CD_EMP = :cdEmp AND CD_FILIAL = :cdFilial AND CD_PED = :cdPed
