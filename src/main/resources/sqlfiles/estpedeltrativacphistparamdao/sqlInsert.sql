INSERT INTO EST_PED_ELTR_ATIVA_CP_HIST_PARAM (CD_EMP, CD_CTR, CD_CTR_HIST, CD_IT_HIST, CD_ROTEIRO, CD_ORD_ROTEIRO,
    CD_PED_CP_PARAM, CD_ORD_CP_PARAM, CD_ORD_MCP, CD_PED_SOL, CD_FORN, CD_INT, ST_ENV, DT_HR_ENV)
VALUES (:cdEmp, :cdCtr, :cdCtrHist, :cdItHist, :cdRoteiro, :cdOrdRoteiro,
    :cdPedCpParam, :cdOrdCpParam, :cdOrdMcp, :cdPedSol, :cdForn, :cdInt, :stEnv, :dtHrEnv)
