INSERT INTO EST_PED_CP (CD_EMP, CD_FILIAL, CD_PED, CD_FORN, CD_PED_FORN, CD_COND_PGTO, CD_TIPO_FATURAMENTO, CD_CTR_DANFE, CD_NT_MOV,
    CALC_SUBS_PMC, DT_EMI, DT_PREV_ENT, DT_FATURAMENTO, DT_CAD, VLR_PED, VLR_TOT_PROD, VLR_DESC, STS_PED, CD_USU, APLICATIVO, VERSAO_APLICATIVO)
VALUES (:cdEmp, :cdFilial, :cdPed, :cdForn, :cdPedForn, :cdCondPgto, :cdTipoFaturamento, :cdCtrDanfe, :cdNtMov,
    :calcSubsPmc, :dtEmi, :dtPrevEnt, :dtFaturamento, :dtCad, :vlrPed, :vlrTotProd, :vlrDesc, :stsPed, :cdUsu, :aplicativo, :versaoAplicativo)
